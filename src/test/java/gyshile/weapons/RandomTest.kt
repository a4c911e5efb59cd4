/*
 * Runs one bounds check over both RandomBase.Default and ThreadLocalPlatformRandom: nextInt and
 * nextLong must stay in [from, until) over small, negative and full-width ranges and must throw
 * IllegalArgumentException on empty or reversed ranges. For ThreadLocalPlatformRandom the test
 * also fixes the message of that exception.
 */
package gyshile.weapons

import app.random.RandomBase
import app.random.ThreadLocalPlatformRandom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Random values in bounds, through the platform's random and RandomBase's own rules. */
@RunWith(RobolectricTestRunner::class)
class RandomTest {

    private fun valuesStayInBounds(random: RandomBase) {
        // For Int.MIN_VALUE to Int.MAX_VALUE, until - from does not fit in an Int, so this case
        // checks ranges wider than the type.
        for (bounds in listOf(0 to 8, -5 to 10, -2 to Int.MAX_VALUE, Int.MIN_VALUE to Int.MAX_VALUE)) {
            repeat(2000) { assertTrue(random.nextInt(bounds.first, bounds.second) in bounds.first until bounds.second) }
        }
        // 1 shl 32 and 1 shl 40 are bounds beyond Int, and for the full Long span until - from
        // overflows Long.
        for (bounds in listOf(0L to 16L, 0L to (1L shl 32), 0L to (1L shl 40), -7L to 1000L, Long.MIN_VALUE to Long.MAX_VALUE)) {
            repeat(2000) { assertTrue(random.nextLong(bounds.first, bounds.second) in bounds.first until bounds.second) }
        }
        // Equal bounds such as (5, 5) make an empty range, and (3, 2) a reversed one; both must
        // throw.
        assertThrows(IllegalArgumentException::class.java) { random.nextInt(5, 5) }
        assertThrows(IllegalArgumentException::class.java) { random.nextLong(3, 2) }
    }

    @Test
    fun defaultRandomStaysInBounds() = valuesStayInBounds(RandomBase.Default)

    @Test
    fun ownRulesStayInBoundsAndNameTheEmptyRange() {
        val random = ThreadLocalPlatformRandom()
        valuesStayInBounds(random)
        val error = assertThrows(IllegalArgumentException::class.java) { random.nextInt(5, 5) }
        assertEquals("Random range is empty: [5, 5).", error.message)
    }
}

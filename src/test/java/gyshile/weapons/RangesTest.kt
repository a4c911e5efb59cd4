/*
 * Checks the ranges package's progressions and ranges: the last element is rounded down to the
 * step, empty cases, zero and minimum steps rejected, and equality and hashing.
 */
package gyshile.weapons

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import ranges.IntProgression
import ranges.IntRange
import ranges.LongProgression
import ranges.LongRange

/** Progressions and ranges. */
class RangesTest {

    @Test
    fun progressionsSnapTheirLastElementToTheStep() {
        // From 1 by 4 the values are 1, 5, 9; the next one, 13, passes 10, so last is 9 and not
        // 10.
        assertEquals(listOf(1, 5, 9), IntProgression(1, 10, 4).toList())
        assertEquals(9, IntProgression(1, 10, 4).last)
        // With a step of -3 the values are 10, 7, 4; the next, 1, lies below 2.
        assertEquals(listOf(10, 7, 4), IntProgression(10, 2, -3).toList())
        assertEquals(listOf(-7, -4), IntProgression(-7, -2, 3).toList())
        assertEquals(listOf(1L, 5L, 9L), LongProgression(1, 10, 4).toList())
        assertEquals(listOf(-1L, -5L, -9L), LongProgression(-1, -10, -4).toList())
        // A range that ends at Int.MAX_VALUE must stop there and not wrap around past it.
        assertEquals(listOf(Int.MAX_VALUE - 1, Int.MAX_VALUE), IntRange(Int.MAX_VALUE - 1, Int.MAX_VALUE).toList())
        assertEquals(listOf(Long.MIN_VALUE, Long.MIN_VALUE + 1), LongRange(Long.MIN_VALUE, Long.MIN_VALUE + 1).toList())
        // A positive step with first > last, or a negative step with first < last, gives an empty
        // progression.
        assertTrue(IntProgression(1, 0, 1).isEmpty() && IntProgression(0, 1, -1).isEmpty())
        assertEquals(emptyList<Int>(), IntProgression(0, 1, -1).toList())
    }

    @Test
    fun zeroOrMinimalStepsAreRejected() {
        assertThrows(IllegalArgumentException::class.java) { IntProgression(0, 5, 0) }
        // Int.MIN_VALUE has no positive counterpart (negating it overflows back to itself), and it
        // is rejected like zero.
        assertThrows(IllegalArgumentException::class.java) { IntProgression(0, 5, Int.MIN_VALUE) }
        assertThrows(IllegalArgumentException::class.java) { LongProgression(0, 5, 0) }
        assertThrows(IllegalArgumentException::class.java) { LongProgression(0, 5, Long.MIN_VALUE) }
    }

    @Test
    fun emptyRangesAreEqualAndHashToMinusOne() {
        assertEquals(IntRange(5, 1), IntRange.EMPTY)
        // An empty range equals EMPTY whatever its bounds, and every empty range hashes to -1.
        assertEquals(-1, IntRange(5, 1).hashCode())
        assertEquals(LongRange(5, 1), LongRange.EMPTY)
        assertEquals(-1, LongRange(5, 1).hashCode())
        assertEquals(IntRange(1, 3), IntRange(1, 3))
        assertNotEquals(IntRange(1, 3), IntRange(1, 4))
        // A non-empty range hashes as 31 * first + last: 31 * 1 + 3 = 34.
        assertEquals(31 * 1 + 3, IntRange(1, 3).hashCode())
    }
}

/*
 * Backs the RandomBase draws with the java.util.Random that a subclass returns from getRandom,
 * fetched anew on every draw.
 */
package app.random

import java.util.Random

public abstract class PlatformRandom: RandomBase() {
    /**
     * The mask is -1 for a positive bitCount and 0 for zero, so bitCount 0 yields 0 rather than a
     * whole int (ushr 32 shifts by 0); bitCount 3 keeps the top 3 bits, giving 0..7.
     */
    public override fun nextBits(bitCount: Int): Int = (-bitCount shr 31) and (getRandom().nextInt() ushr (32 - bitCount))

    public override fun nextInt(): Int = getRandom().nextInt()

    public override fun nextInt(until: Int): Int = getRandom().nextInt(until)

    public override fun nextLong(): Long = getRandom().nextLong()

    public abstract fun getRandom(): Random
}

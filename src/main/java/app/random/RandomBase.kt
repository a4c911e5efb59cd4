/*
 * Turns the four raw draws that subclasses supply into uniform values in the half-open range
 * [from, until). A width that is a power of two is served straight from random bits, other widths
 * reject draws from the incomplete top block of the modulus, and widths that overflow loop over
 * full-range draws. The Default companion forwards every call to one platform instance.
 */
package app.random

import java.io.Serializable
import platform.PlatformSupport
import randomutil.boundsErrorMessage
import randomutil.log2

public abstract class RandomBase {

    public abstract fun nextBits(bitCount: Int): Int

    public abstract fun nextInt(): Int

    public abstract fun nextLong(): Long

    public abstract fun nextInt(until: Int): Int

    public open fun nextInt(from: Int, until: Int): Int {
        if (until <= from) throw IllegalArgumentException(boundsErrorMessage(from, until).toString())

        val n = until - from
        // until - from overflowed: from = -10 and until = Int.MAX_VALUE give a negative n, so
        // full-range ints are drawn until one lands in range.
        if (n <= 0 && n != Int.MIN_VALUE) {
            var rnd: Int
            do {
                rnd = nextInt()
            } while (rnd < from || rnd >= until)
            return rnd
        }

        val result: Int
        // (n and -n) == n holds only for powers of two, such as n = 8.
        if (n and -n == n) {
            result = nextBits(log2(n))
        } else {
            var bits: Int
            var v: Int
            do {
                bits = nextInt().ushr(1) // ensure non-negative
                v = bits % n
            } while (bits - v + (n - 1) < 0)
            result = v
        }
        return from + result
    }

    public open fun nextLong(from: Long, until: Long): Long {
        if (until <= from) throw IllegalArgumentException(boundsErrorMessage(from, until).toString())

        val n = until - from
        if (n > 0) {
            val result: Long
            if (n and -n == n) {
                val nLow = n.toInt()
                val nHigh = (n ushr 32).toInt()
                // A power of two with a nonzero low word is below 2^32 and fits one nextBits draw;
                // n = 2^32 exactly takes a whole int read as unsigned.
                if (nLow != 0) {
                    result = nextBits(log2(nLow)).toLong() and 0xFFFFFFFFL
                } else if (nHigh == 1) {
                    result = nextInt().toLong() and 0xFFFFFFFFL
                } else {
                    // Larger powers take high bits sized by nHigh plus a full unsigned low word.
                    val rnd = (nextBits(log2(nHigh)).toLong() shl 32) + (nextInt().toLong() and 0xFFFFFFFFL)
                    result = rnd
                }
            } else {
                var bits: Long
                var v: Long
                do {
                    bits = nextLong().ushr(1) // ensure non-negative
                    v = bits % n
                } while (bits - v + (n - 1) < 0)
                result = v
            }
            return from + result
        } else {
            // The width overflowed Long, so draws repeat until one falls in [from, until).
            while (true) {
                val rnd = nextLong()
                if (rnd in from..(until - 1)) return rnd
            }
        }
    }

    /**
     * PlatformImpl is chosen once when the class loads; the range methods also forward, so the
     * platform object's own overrides are used.
     */
    public companion object Default : RandomBase(), Serializable {

        private val PlatformImpl: RandomBase = PlatformSupport.defaultPlatformRandom()

        public override fun nextBits(bitCount: Int): Int = PlatformImpl.nextBits(bitCount)
        public override fun nextInt(): Int = PlatformImpl.nextInt()
        public override fun nextInt(until: Int): Int = PlatformImpl.nextInt(until)
        public override fun nextInt(from: Int, until: Int): Int = PlatformImpl.nextInt(from, until)
        public override fun nextLong(): Long = PlatformImpl.nextLong()
        public override fun nextLong(from: Long, until: Long): Long = PlatformImpl.nextLong(from, until)
    }
}

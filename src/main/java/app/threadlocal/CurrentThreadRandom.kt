/*
 * Draws from the calling thread's ThreadLocalRandom, fetched on every call rather than stored, so
 * one instance can serve any thread; the range methods use ThreadLocalRandom's own bounded methods
 * in place of the base rejection loops.
 */
package app.threadlocal

import app.random.PlatformRandom
import java.util.Random

internal class CurrentThreadRandom: PlatformRandom() {

    public override fun nextInt(from: Int, until: Int): Int {
        return java.util.concurrent.ThreadLocalRandom.current().nextInt(from, until)
    }

    public override fun nextLong(from: Long, until: Long): Long {
        return java.util.concurrent.ThreadLocalRandom.current().nextLong(from, until)
    }

    public override fun getRandom(): Random {
        return java.util.concurrent.ThreadLocalRandom.current()
    }
}

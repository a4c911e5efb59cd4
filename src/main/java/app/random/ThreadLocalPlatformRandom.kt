/*
 * Draws from whatever Random this instance's storage returns on each call.
 */
package app.random

import java.util.Random

internal class ThreadLocalPlatformRandom: PlatformRandom() {

    private val storage = ThreadLocalRandomStorage()

    public override fun getRandom(): Random {
        return storage.get()
    }
}

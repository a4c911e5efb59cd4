package platform

import android.os.Build
import app.random.RandomBase
import app.random.ThreadLocalPlatformRandom
import app.threadlocal.CurrentThreadRandom

internal object PlatformSupport {

    /**
     * ThreadLocalRandom from API 34 on; older releases get one java.util.Random per thread.
     */
    fun defaultPlatformRandom(): RandomBase =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) CurrentThreadRandom() else ThreadLocalPlatformRandom()
}

/*
 * Tests the start screen, which fetches the favorite apps from StandInServer and then sends
 * non-subscribers to the subscription screen and subscribers to the mods list. Other tests call
 * LoadingManager.imitateLoading directly: its progress steps, the speeds it refuses and its
 * cancellation. These tests read LoadingManager's shared progress and job, which outlast each
 * single call.
 */
package gyshile.weapons

import app.ads.FavoriteAppsHolder
import app.ads.LoadingManager
import app.ads.SubscriptionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import standin.StandInServer

/** The start screen, its imitated loading and the favorite apps. */
class StartScreenTest : AppTest() {

    @Test
    fun startFetchesFavoriteAppsThenShowsNonSubscribersTheSubscriptionScreen() {
        val activity = startApp()
        assertEquals(listOf("Car Mods", "House Maps"), FavoriteAppsHolder.favoriteApps.map { it.name })
        assertEquals("http://127.0.0.1:${StandInServer.start()}/wp-content/uploads/car_mods.png", FavoriteAppsHolder.favoriteApps[0].img)
        waitForScreen(activity, R.id.subscriptionFragment)
    }

    @Test
    fun finishedLoadingTakesSubscribersToTheModsList() {
        // The subscriber state is set before start so the start screen sees it; cancelLoading =
        // false lets the loading run to the end, where the screen hands over.
        SubscriptionManager.subscriptionStateLiveData.value = 1
        val activity = startApp(cancelLoading = false)
        waitForScreen(activity, R.id.mainFragment)
        // For a subscriber the favorite apps list stays empty.
        assertTrue(FavoriteAppsHolder.favoriteApps.isEmpty())
    }

    @Test
    fun loadingStepsByWholeIncrementsThenFinishes() {
        val steps = mutableListOf<Int>()
        var finished = 0
        LoadingManager.imitateLoading(60, 30, onProgress = { steps += it }, onFinish = { finished++ })
        waitUntil("finish") { finished == 1 }
        // Progress rises by 3 per step, from 3 up to 102 (34 steps): it passes 100 rather than
        // stopping at it, and 102 stays as the final progress.
        assertEquals((1..34).map { it * 3 }, steps)
        assertEquals(102, LoadingManager.progress)
    }

    @Test
    fun speedOutsideOneTo99StartsNothing() {
        val before = LoadingManager.progress
        val job = LoadingManager.job
        // Speeds 0 and 100 lie just outside 1..99; a call to any callback fails the test.
        for (speed in listOf(0, 100)) {
            LoadingManager.imitateLoading(10, speed, onProgress = { fail() }, onFinish = { fail() }, onCancel = { fail() })
        }
        // The sleep gives a job started in error time to call back before the checks run.
        Thread.sleep(50)
        waitUntil("idle") { true }
        assertEquals(before, LoadingManager.progress)
        // Identity with the earlier job shows that no new job replaced it.
        assertTrue(job === LoadingManager.job)
    }

    @Test
    fun cancellingTheJobReachesOnCancelNotOnFinish() {
        var cancelled = false
        LoadingManager.imitateLoading(10_000, 10, onFinish = { fail() }, onCancel = { cancelled = true })
        // A 10_000 target at speed 10 is still running when cancelled; the call must reach
        // onCancel, and onFinish would fail the test.
        LoadingManager.job.cancel()
        waitUntil("onCancel") { cancelled }
    }
}

package gyshile.weapons

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.ads.FavoriteAppsHolder
import app.ads.LoadingManager
import app.ads.ModManager
import app.ads.SubscriptionManager
import com.android.billingclient.api.BillingClientImpl
import downloadqueue.DownloadTaskRegistry
import org.dortetec.audaters.view.MainActivity
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.StandInServer
import java.time.Duration

/**
 * The app as a user starts it (MyApplication, then MainActivity), with the stand-ins and the
 * stand-in server; the shared steps of the tests.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun resetApp() {
        StandInServer.start()
        StandInServer.failing = false
        StandInServer.hold = null
        ManifestProviders.start()
        // Objects outlive a test: back to a first start's state.
        LoadingManager.job.cancel()
        ModManager.mods = emptyList()
        ModManager.selectedFile = null
        ModManager.running = false
        FavoriteAppsHolder.favoriteApps = emptyList()
        BillingClientImpl.PURCHASES.clear()
        SubscriptionManager.subscriptionStateLiveData.value = 0
        DownloadTaskRegistry.getInstance().tasks.clear()
    }

    @After
    fun closeActivities() {
        StandInServer.hold?.countDown()
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    fun <T : Activity> track(controller: ActivityController<T>): ActivityController<T> =
        controller.also { controllers += it }

    fun launch(): MainActivity = track(Robolectric.buildActivity(MainActivity::class.java)).setup().get()

    /**
     * Runs the main looper until the condition holds, for at most 30 s of real time: the start
     * screen's loading of 10.4 s takes up to 17 s in its integer steps (speed 60: 100 steps).
     */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            Thread.sleep(5)
        }
        fail("Timed out waiting for $what")
    }

    fun nav(activity: Activity): NavController = Navigation.findNavController(activity, R.id.nav_host_fragment)

    fun waitForScreen(activity: Activity, destination: Int) =
        waitUntil("screen ${activity.resources.getResourceEntryName(destination)}") {
            nav(activity).currentDestination?.id == destination && screen<Fragment>(activity).view != null
        }

    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> screen(activity: Activity): T =
        (activity as MainActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.last() as T

    /** The texts of the visible text views, in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /**
     * Starts the app and ends its start screen, by cancelling its loading unless told to wait for
     * it: then the subscription screen or the mods list shows.
     */
    fun startApp(cancelLoading: Boolean = true): MainActivity {
        val activity = launch()
        if (!SubscriptionManager.isSubscribed()) {
            waitUntil("favorite apps") { FavoriteAppsHolder.favoriteApps.isNotEmpty() }
        }
        if (cancelLoading) LoadingManager.job.cancel()
        waitUntil("start screen's end") { nav(activity).currentDestination?.id != R.id.startFragment }
        return activity
    }

    /** From the start to the mods list, as a non-subscriber closes the subscription screen with Back. */
    fun openModsList(): MainActivity {
        val activity = startApp()
        if (nav(activity).currentDestination?.id == R.id.subscriptionFragment) {
            waitForScreen(activity, R.id.subscriptionFragment)
            activity.onBackPressedDispatcher.onBackPressed()
        }
        waitForScreen(activity, R.id.mainFragment)
        waitUntil("mods list") { list(activity).childCount == ModManager.mods.size && ModManager.mods.isNotEmpty() }
        return activity
    }

    fun list(activity: Activity): RecyclerView = activity.findViewById(R.id.recyclerViewMain)

    /** From the mod screen, "download" opens the files list; its rows once they are laid out. */
    fun openFiles(activity: MainActivity): RecyclerView {
        activity.findViewById<View>(R.id.textViewDownload).performClick()
        waitForScreen(activity, R.id.filesFragment)
        val files = screen<Fragment>(activity).requireView() as RecyclerView
        waitUntil("files") { files.childCount == ModManager.currentMod.files.size }
        return files
    }

    /** Opens the mod at that position of the list. */
    fun openMod(activity: MainActivity, position: Int) {
        list(activity).getChildAt(position).performClick()
        waitForScreen(activity, R.id.modFragment)
    }
}

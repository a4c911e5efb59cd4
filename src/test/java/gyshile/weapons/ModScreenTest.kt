package gyshile.weapons

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads.ModManager
import app.ads.SubscriptionManager
import org.dortetec.audaters.view.MainActivity
import org.dortetec.audaters.view.mod.ModFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The mod screen and the files list. */
class ModScreenTest : AppTest() {

    private fun label(activity: MainActivity) = activity.findViewById<TextView>(R.id.textViewDownload)

    @Test
    fun modScreenShowsTheModAndTheFavoriteApps() {
        val activity = openModsList()
        openMod(activity, 0)
        // Favorites fill in after the screen shows, so both rows are awaited before texts are
        // read.
        waitUntil("favorite apps") { activity.findViewById<RecyclerView>(R.id.favoriteAppsRecycler).childCount == 2 }
        val shown = texts(activity)
        // The title shows twice, in the head and in the main title.
        assertEquals(2, shown.count { it == "Laser Rifles" })
        assertTrue(shown.toString(), shown.any { it.startsWith("Four laser rifles for survival worlds.") })
        assertTrue(shown.containsAll(listOf("Download", "Car Mods", "House Maps")))
    }

    @Test
    fun lockedModShowsNonSubscribersTheSubscriptionLabelLeadingToTheSubscriptionScreen() {
        val activity = openModsList()
        openMod(activity, 1)
        // Non-subscribers see the premium color on both the label and the head's background.
        val premColor = ContextCompat.getColor(activity, R.color.prem_color)
        assertEquals(activity.getString(R.string.get_per_subscription), label(activity).text.toString())
        assertEquals(premColor, label(activity).currentTextColor)
        assertEquals(premColor, (activity.findViewById<View>(R.id.layoutHead).background as ColorDrawable).color)
        label(activity).performClick()
        waitForScreen(activity, R.id.subscriptionFragment)
    }

    @Test
    fun subscriberGetsTheLockedModToDownloadWithoutFavorites() {
        // Subscribed before the start, so startApp skips waiting for favorites and the mod screen
        // hides them.
        SubscriptionManager.subscriptionStateLiveData.value = 1
        val activity = openModsList()
        openMod(activity, 1)
        assertEquals("Download", label(activity).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.favoriteAppsRecycler).visibility)
    }

    @Test
    fun downloadOpensTheFilesListWhosePickFlagsTheSameModScreen() {
        val activity = openModsList()
        openMod(activity, 0)
        // Kept to prove the pick returns to this same entry instead of pushing a new mod screen.
        val entry = nav(activity).currentBackStackEntry!!
        val files = openFiles(activity)
        assertEquals(1, files.childCount)
        assertEquals("laser_rifles.mcaddon", (files.getChildAt(0) as TextView).text.toString())
        files.getChildAt(0).performClick()
        waitForScreen(activity, R.id.modFragment)
        assertSame(entry, nav(activity).currentBackStackEntry)
        // The flag DownloadingObserver watches; true means a file was picked.
        assertEquals(true, entry.savedStateHandle.get<Boolean>("downloading_tag"))
        // The same object, so the picked ModFile is the current mod's own entry.
        assertSame(ModManager.currentMod.files[0], ModManager.selectedFile)
    }

    @Test
    fun favoriteTapOpensTheAppsAddress() {
        val activity = openModsList()
        openMod(activity, 0)
        val favorites = activity.findViewById<RecyclerView>(R.id.favoriteAppsRecycler)
        waitUntil("favorite apps") { favorites.childCount == 2 }
        favorites.getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://play.google.com/store/apps/details?id=example.house.maps", started.dataString)
        // The mod screen stays attached behind the started activity.
        assertTrue(screen<ModFragment>(activity).isAdded)
    }
}

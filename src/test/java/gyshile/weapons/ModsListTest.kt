/*
 * Drives the mods list through AppTest's helpers against StandInServer: the rows' order and
 * premium tag, one mod's URLs and picture, the error on a failed request, and the moves to and
 * from a mod screen. The tests read shared state in ModManager (mods, currentMod), and two set
 * StandInServer.failing only after the screens they need have loaded, so that only later requests
 * can fail.
 */
package gyshile.weapons

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads.ModManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.StandInServer

/** The mods list. */
class ModsListTest : AppTest() {

    @Test
    fun listShowsThePostsInModsIdsOrderWithThePremiumTag() {
        val activity = openModsList()
        val rows = (0 until 3).map { list(activity).getChildAt(it) }
        assertEquals(listOf("Laser Rifles", "Medieval Swords", "Crossbow Pack"),
            rows.map { it.findViewById<TextView>(R.id.textViewModItemTitle).text.toString() })
        assertEquals(listOf(false, true, false),
            rows.map { it.findViewById<View>(R.id.textViewModItemPremTag).visibility == View.VISIBLE })
        val swords = ModManager.mods[1]
        // The expected URLs embed the port that start() returns, so they match only when the app's
        // URLs point at that same server.
        val server = "http://127.0.0.1:${StandInServer.start()}/"
        assertEquals("${server}wp-content/uploads/medieval_swords.png", swords.imageUrl)
        assertEquals(listOf("medieval_swords.mcaddon", "medieval_swords_textures.mcpack"), swords.files.map { it.name })
        assertEquals("${server}files/medieval_swords.mcaddon", swords.downloadUrl)
        // The image decoded from the data file is the reference that the row's bitmap is compared
        // with, pixel by pixel, through sameAs.
        val served = BitmapFactory.decodeFile("stubs/standin/data/medieval_swords.png")
        val picture = rows[1].findViewById<ImageView>(R.id.imageViewModItemPicture)
        // The picture arrives asynchronously, so this polls; until a BitmapDrawable is set, the
        // safe casts give null and the wait goes on.
        waitUntil("served picture") { (picture.drawable as? BitmapDrawable)?.bitmap?.sameAs(served) == true }
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.progressBarMain).visibility)
    }

    @Test
    fun failedRequestShowsTheLoadingError() {
        val activity = startApp()
        waitForScreen(activity, R.id.subscriptionFragment)
        // Failing starts only once the subscription screen shows, so the favorite apps fetched
        // during start succeed and only the list's request, made after back, fails.
        StandInServer.failing = true
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("loading error") { texts(activity).contains(activity.getString(R.string.loading_error)) }
        assertTrue(ModManager.mods.isEmpty())
    }

    @Test
    fun tapOpensTheModScreenWithThatMod() {
        val activity = openModsList()
        openMod(activity, 2)
        // Index 2 is the third row, Crossbow Pack; assertSame demands the very object held in
        // mods, not an equal one.
        assertSame(ModManager.mods[2], ModManager.currentMod)
    }

    @Test
    fun cancelOnTheModScreenReturnsToTheCachedListWithoutARequest() {
        val activity = openModsList()
        openMod(activity, 0)
        // Any new request would now fail and show loading_error, so three rows and no error mean
        // the list was filled without a request.
        StandInServer.failing = true
        activity.findViewById<View>(R.id.imageViewCancel).performClick()
        waitForScreen(activity, R.id.mainFragment)
        waitUntil("cached list") { list(activity).childCount == 3 }
        assertFalse(texts(activity).contains(activity.getString(R.string.loading_error)))
    }

    @Test
    fun backOnTheListLeavesTheApp() {
        val activity = openModsList()
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}

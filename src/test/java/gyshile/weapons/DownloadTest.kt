package gyshile.weapons

import android.widget.TextView
import app.ads.ModManager
import downloadqueue.DownloadTaskRegistry
import org.dortetec.audaters.view.MainActivity
import org.dortetec.audaters.view.mod.ModFragment
import org.dortetec.audaters.view.rating.RatingFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File
import java.util.concurrent.CountDownLatch

/** Download, unpack, check, open, and the rating dialog. */
class DownloadTest : AppTest() {

    private lateinit var activity: MainActivity
    /**
     * Getters, so each use reads the current screen; file follows the presenter's path, which
     * DownloadingObserver sets when a download starts.
     */
    private val label get() = activity.findViewById<TextView>(R.id.textViewDownload)
    private val mod get() = screen<ModFragment>(activity)
    private val file get() = File(mod.presenter.path, "laser_rifles.mcaddon")

    /** Opens the first mod and picks its file in the files list, which starts the download. */
    private fun pickFile() {
        if (!this::activity.isInitialized) activity = openModsList()
        openMod(activity, 0)
        // The pick returns to the mod screen, whose observer then starts the download.
        openFiles(activity).getChildAt(0).performClick()
        waitForScreen(activity, R.id.modFragment)
    }

    private fun waitForLabel(text: String) = waitUntil("label $text") { label.isShown && label.text == text }

    @Test
    fun pickedFileIsDownloadedWithProgressThenOffersUnpack() {
        pickFile()
        waitForLabel("Unpack")
        assertArrayEquals(File("stubs/standin/data/laser_rifles.mcaddon").readBytes(), file.readBytes())
        assertEquals(100, mod.binding.progressBarMod.progress)
        assertEquals("100%", mod.binding.textViewStatus.text.toString())
        assertFalse(ModManager.running)
        // A finished task must leave the registry.
        assertTrue(DownloadTaskRegistry.getInstance().tasks.isEmpty())
    }

    @Test
    fun failedDownloadShowsTheLoadingError() {
        activity = openModsList()
        // Set only after the list has loaded, so just the download fails.
        StandInServer.failing = true
        pickFile()
        waitUntil("loading error") { texts(activity).contains(activity.getString(R.string.loading_error)) }
        assertFalse(file.exists())
        assertFalse(ModManager.running)
    }

    @Test
    fun unpackLeadsToCheckAndCheckToOpenWhichImportsTheFileIntoTheGame() {
        pickFile()
        // Taken now: the check at times opens the rating dialog above the mod screen.
        val file = file
        waitForLabel("Unpack")
        label.performClick()
        waitForLabel("Check")
        label.performClick()
        waitForLabel("Open")
        label.performClick()
        val started = shadowOf(activity).nextStartedActivity
        // Open hands the saved file to the game through an import link built from its path.
        assertEquals("minecraft://?import=${file.parent}/laser_rifles.mcaddon", started.dataString)
    }

    @Test
    fun leavingTheScreenCancelsARunningDownload() {
        activity = openModsList()
        StandInServer.hold = CountDownLatch(1)
        pickFile()
        waitUntil("download under way") { ModManager.running && DownloadTaskRegistry.getInstance().tasks.size == 1 }
        // Taken before leaving, while the mod screen that the path comes from still exists.
        val download = file
        activity.findViewById<android.view.View>(R.id.imageViewCancel).performClick()
        waitForScreen(activity, R.id.mainFragment)
        assertTrue(DownloadTaskRegistry.getInstance().tasks.isEmpty())
        assertFalse(ModManager.running)
        // Releasing the server after the cancel, then giving any late write time, checks that no
        // file appears.
        StandInServer.hold!!.countDown()
        Thread.sleep(300)
        waitUntil("idle") { true }
        assertFalse(download.exists())
    }

    @Test
    fun ratingButtonsOpenTheStorePageOrJustClose() {
        activity = openModsList()
        openMod(activity, 0)
        // Each pass opens the dialog again from the mod screen and presses one of its two buttons.
        for (button in listOf(R.id.textViewGiveRating, R.id.textViewRate)) {
            nav(activity).navigate(R.id.action_modFragment_to_ratingFragment)
            waitForScreen(activity, R.id.ratingFragment)
            val rating = screen<RatingFragment>(activity)
            assertEquals(0f, rating.binding.ratingBar.rating)
            rating.requireView().findViewById<TextView>(button).performClick()
            waitForScreen(activity, R.id.modFragment)
            val started = shadowOf(activity).nextStartedActivity
            // Rate only closes; Give rating also opens the store page of the app's package.
            if (button == R.id.textViewRate) assertNull(started)
            else assertEquals("market://details?id=gyshile.weapons", started.dataString)
        }
    }
}

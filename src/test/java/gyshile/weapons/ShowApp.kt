package gyshile.weapons

import org.junit.Test

/**
 * The README's start, not a test (`mvn test` leaves it out): the app in its host, with the
 * stand-ins and the stand-in server, printing what each screen shows until the start screen has
 * handed over.
 */
class ShowApp : AppTest() {

    @Test
    fun show() {
        val activity = launch()
        println("== ${resourceName(activity)}: ${texts(activity)}")
        waitUntil("the start screen's end") { nav(activity).currentDestination?.id != R.id.startFragment }
        waitForScreen(activity, nav(activity).currentDestination!!.id)
        waitUntil("its texts") { texts(activity).size > 2 }
        println("== ${resourceName(activity)}: ${texts(activity)}")
    }

    private fun resourceName(activity: android.app.Activity) =
        activity.resources.getResourceEntryName(nav(activity).currentDestination!!.id)
}

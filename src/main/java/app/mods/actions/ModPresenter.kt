/*
 * Holds the view that handlers report to and a path that starts empty.
 */
package app.mods.actions

class ModPresenter(
    val view: ModView
) {
    var path: String = ""
}

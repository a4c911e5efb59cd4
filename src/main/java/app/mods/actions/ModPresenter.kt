package app.mods.actions

internal class ModPresenter(
    val view: ModView
) {
    var path: String = ""
}

/*
 * Only holds the view that PresenterCallback reports mods and errors to.
 */
package mods

import app.mods.list.ModsView

class ModsPresenter(val view: ModsView)

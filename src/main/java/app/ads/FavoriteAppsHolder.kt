package app.ads

import org.dortetec.audaters.network.models.FavoriteApp

/**
 * The favorite apps that the start screen fetched; empty until they arrive.
 */
object FavoriteAppsHolder {
    var favoriteApps: List<FavoriteApp> = emptyList()
}

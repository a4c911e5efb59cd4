package app.ads;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the start screen's favorite apps request: the list stays empty, so the mod
 * screen shows no favorites.
 */
public final class FavoriteAppsErrorListener implements Response.ErrorListener {

    public static final FavoriteAppsErrorListener INSTANCE = new FavoriteAppsErrorListener();

    @Override
    public void onErrorResponse(final VolleyError error) {
        Log.w("FavoriteApps", "Favorite apps not loaded", error);
    }
}

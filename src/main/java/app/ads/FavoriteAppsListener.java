/*
 * Turns the favorite-apps response into FavoriteApp objects and replaces FavoriteAppsHolder's list
 * with them, keeping the array's order; FavoriteAppsErrorListener covers the failed request.
 */
package app.ads;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.dortetec.audaters.network.models.FavoriteApp;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Response listener of the start screen's favorite apps request: the "apps" array of the answer
 * becomes FavoriteAppsHolder's list.
 */
public final class FavoriteAppsListener implements Response.Listener<JSONObject> {

    public static final FavoriteAppsListener INSTANCE = new FavoriteAppsListener();

    @Override
    public void onResponse(final JSONObject response) {
        // Null when "apps" is missing or not an array, and the loop guard then stores an empty
        // list.
        final JSONArray apps = response.optJSONArray("apps");
        final List<FavoriteApp> favoriteApps = new ArrayList<>();
        for (int index = 0; apps != null && index < apps.length(); index++) {
            final JSONObject app = apps.optJSONObject(index);
            // optString fills any absent key with empty text.
            favoriteApps.add(new FavoriteApp(app.optString("name"), app.optString("url"), app.optString("img")));
        }
        FavoriteAppsHolder.INSTANCE.setFavoriteApps(favoriteApps);
    }
}

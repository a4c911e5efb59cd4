package com.yandex.mobile.ads.impl;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the start screen's favorite apps request: the list stays empty, so the mod
 * screen shows no favorites.
 */
public final class fl1 implements Response.ErrorListener {

    public static final fl1 n = new fl1();

    @Override
    public void onErrorResponse(final VolleyError error) {
        Log.w("FavoriteApps", "Favorite apps not loaded", error);
    }
}

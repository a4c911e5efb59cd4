/*
 * Stand-in for the analytics library, which no registry serves: activation is only logged, and
 * nothing is collected or sent.
 */
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class YandexMetrica {

    private YandexMetrica() {
    }

    public static void activate(final Context context, final YandexMetricaConfig config) {
        Log.d("YandexMetrica", "activated (stand-in, nothing is sent)");
    }

    public static void enableActivityAutoTracking(final Application application) {
        Log.d("YandexMetrica", "activity tracking on (stand-in, nothing is sent)");
    }
}

/* Stand-in for Play Billing (not rebuilt here; see com.android.billingclient.api.BillingClientImpl): its logging and response bundle reading. */
package billing;

import android.os.Bundle;
import android.util.Log;

public final class BillingLog {
    private BillingLog() {
    }

    public static void logWarning(final String tag, final String message) {
        Log.w(tag, message);
    }

    public static void logException(final String tag, final String message, final Throwable error) {
        Log.w(tag, message, error);
    }

    /** A missing bundle is an error (6); a bundle without a code is OK (0). */
    public static int getResponseCode(final Bundle bundle, final String tag) {
        return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE", 0);
    }

    public static String getDebugMessage(final Bundle bundle, final String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}

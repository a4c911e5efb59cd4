/*
 * Stand-in for Play Billing's client (the billing service is not rebuilt here). It answers
 * unpaid: it connects and reports OK, knows one product, the "nanoprem" subscription, and owns
 * only the purchases that a test's own call puts in PURCHASES. Its buy intents open
 * ProxyBillingActivity. Answers reach the listeners on the main thread.
 */
package com.android.billingclient.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BillingClientImpl extends BillingClient {

    /** The account's purchases: empty unless a test's own call adds one. */
    public static final List<Purchase> PURCHASES = new CopyOnWriteArrayList<>();

    private static final String PRODUCT = "{\"productId\":\"nanoprem\",\"type\":\"subs\",\"price\":\"$1.99\","
            + "\"freeTrialPeriod\":\"P3D\",\"subscriptionPeriod\":\"P1W\"}";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** The client that ProxyBillingActivity reports to. */
    static BillingClientImpl current;

    /** The library version that buy intents carry. */
    public final String b = "4.0.0";
    public final Handler c = new Handler(Looper.getMainLooper());
    public final Context e;
    /**
     * What the store supports: subscriptions (h), extra buy intent params (j), API 9 (k), offer
     * tokens (m), API 15 (n), multi-item purchases (o), product details (p); q enables pending
     * purchases, r alternative billing.
     */
    public boolean h = true, j = true, k = true, m = true, n = true, o = true, p, q, r;

    private final PurchasesUpdatedListener listener;
    private volatile int state; // 0 disconnected, 1 connecting, 2 connected

    public BillingClientImpl(final boolean enablePendingPurchases, final Context context,
                             final PurchasesUpdatedListener listener) {
        this.q = enablePendingPurchases;
        this.e = context;
        this.listener = listener;
        current = this;
    }

    @Override
    public boolean isReady() {
        return state == 2;
    }

    @Override
    public void startConnection(final BillingClientStateListener stateListener) {
        if (isReady()) {
            stateListener.onBillingSetupFinished(w_2.k);
            return;
        }
        state = 1;
        c.post(() -> {
            state = 2;
            stateListener.onBillingSetupFinished(w_2.k);
        });
    }

    @Override
    public void endConnection() {
        state = 0;
    }

    @Override
    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> found = new ArrayList<>();
        try {
            if ("subs".equals(params.type) && params.skus.contains("nanoprem")) found.add(new SkuDetails(PRODUCT));
        } catch (org.json.JSONException impossible) {
            throw new IllegalStateException(impossible);
        }
        c.post(() -> responseListener.onSkuDetailsResponse(w_2.k, found));
    }

    @Override
    public void acknowledgePurchase(final AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener responseListener) {
        BillingResult result = w_2.of(8, "Item not owned.");
        for (Purchase purchase : PURCHASES) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
                result = w_2.k;
            }
        }
        final BillingResult answer = result;
        c.post(() -> responseListener.onAcknowledgePurchaseResponse(answer));
    }

    @Override
    public void d(final String skuType, final PurchasesResponseListener responseListener) {
        final List<Purchase> owned = "subs".equals(skuType) ? new ArrayList<>(PURCHASES) : Collections.emptyList();
        c.post(() -> responseListener.onQueryPurchasesResponse(w_2.k, owned));
    }

    /** Reports a billing flow's result to the purchases listener. */
    public void h(final BillingResult result) {
        c.post(() -> listener.onPurchasesUpdated(result, null));
    }

    /** Runs a store request off the calling thread; onTimeout runs if it is not done in time. */
    public Future<?> k(final Callable<?> request, final long timeoutMillis, final Runnable onTimeout, final Handler handler) {
        final Future<?> future = EXECUTOR.submit(request);
        if (onTimeout != null) {
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMillis);
        }
        return future;
    }

    /** The store's answer to a buy intent request: only the known product can be bought. */
    Bundle buyIntent(final String sku, final String type) {
        final Bundle bundle = new Bundle();
        if (!"nanoprem".equals(sku) || !"subs".equals(type)) {
            bundle.putInt("RESPONSE_CODE", 4);
            bundle.putString("DEBUG_MESSAGE", "Item is not available for purchase.");
            return bundle;
        }
        final Intent purchaseScreen = new Intent(e, ProxyBillingActivity.class);
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(e, 0, purchaseScreen, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    void reportPurchaseFlow() {
        if (PURCHASES.isEmpty()) {
            listener.onPurchasesUpdated(w_2.of(1, "User canceled."), null);
        } else {
            listener.onPurchasesUpdated(w_2.k, new ArrayList<>(PURCHASES));
        }
    }
}

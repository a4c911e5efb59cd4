/*
 * Handles clicks on the subscription screen: mode 0 shows an interstitial ad through AdManager,
 * and any other mode starts a purchase of the fragment's stored SkuDetails through the shared
 * SubscriptionManager billing client. The purchase path builds BillingFlowParams from one item and
 * checks it against the client's capability flags in a fixed order. When the buy-intent route is
 * chosen, it fills a Bundle of extras and picks an API version from those flags. It then waits up
 * to 5000 ms for the returned Bundle and opens ProxyBillingActivity with its BUY_INTENT. Each
 * failure or early exit passes a prepared result to the client's h method and leaves the switch
 * without starting any activity.
 */
package app.subscription.ui;

import billing.BillingLog;
import billing.DefaultProductHolder;
import billing.DefaultPurchaseConfig;
import billing.ProductDetailsIterator;
import billing.ProductDetailsList;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.ads.AdManager;
import app.ads.SubscriptionManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b0_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.q_2;
import com.android.billingclient.api.w_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.internal.Intrinsics;

import org.dortetec.audaters.view.subscription.SubscriptionFragment;

public final class SubscriptionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 shows the ad, and every other value runs the purchase flow.
     */
    public final int mode;

    /**
     * Supplies the activity, the selected SkuDetails and the returnToMain navigation to both
     * branches.
     */
    public final SubscriptionFragment fragment;

    public SubscriptionClickListener(final SubscriptionFragment fragment, final int mode) {
        this.mode = mode;

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                final SubscriptionFragment subscriptionFragment = fragment;

                // Fails fast if the listener was built with a null fragment, before any ad or
                // billing call is made.
                Intrinsics.checkNotNullParameter(subscriptionFragment, "this$0");

                // The callback gets the fragment, so whatever AdManager does after the ad can
                // reach the same screen.
                AdManager.INSTANCE.showAdmobInterstitial(subscriptionFragment.requireActivity(),
                        new PurchaseCallback(subscriptionFragment));

                break;
            }

            default: {

                final SubscriptionFragment subscriptionFragment = fragment;

                Intrinsics.checkNotNullParameter(subscriptionFragment, "this$0");

                final SubscriptionManager subscriptionManager = SubscriptionManager.INSTANCE;

                // An existing subscription skips billing entirely, and null skuDetails makes the
                // click do nothing, so the button is inert until details have arrived.
                if (subscriptionManager.isSubscribed())
                    subscriptionFragment.returnToMain();
                else if (subscriptionFragment.skuDetails != null) {

                    // Asks SubscriptionManager to connect before the client's readiness is checked
                    // further down.
                    subscriptionManager.startConnection();

                    final SkuDetails skuDetails = subscriptionFragment.skuDetails;
                    Intrinsics.checkNotNull(skuDetails);

                    // The list always holds exactly this one checked item, so the size and null
                    // checks that follow see one element.
                    final ArrayList selected = new ArrayList();
                    selected.add(skuDetails);

                    if (selected.isEmpty()) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    } else if (selected.contains(null)) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    } else {
                        // Multiple items must share one type and one f() value; any item of type
                        // "play_pass_subs" on either side is exempt from both checks.
                        if (selected.size() > 1) {
                            final SkuDetails skuDetails1 = (SkuDetails) selected.get(0);
                            final String productType = skuDetails1.getType();
                            final int count = selected.size();

                            for (int index = 0; index < count; ++index) {
                                final SkuDetails skuDetails2 = (SkuDetails) selected.get(index);
                                if (!productType.equals("play_pass_subs") && !skuDetails2.getType().equals("play_pass_subs") && !productType.equals(skuDetails2.getType())) {
                                    throw new IllegalArgumentException("SKUs should have the same type.");
                                }
                            }

                            final String skuPackageName = skuDetails1.f();
                            final int packageCount = selected.size();

                            for (int index = 0; index < packageCount; ++index) {
                                final SkuDetails skuDetails3 = (SkuDetails) selected.get(index);
                                if (!productType.equals("play_pass_subs") && !skuDetails3.getType().equals("play_pass_subs") && !skuPackageName.equals(skuDetails3.f())) {
                                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                                }
                            }
                        }

                        final BillingFlowParams params = new BillingFlowParams();
                        // Flag a is true whenever the item's f() string is non-empty, and it later
                        // counts as an extra parameter.
                        params.a = !((SkuDetails) selected.get(0)).f().isEmpty();
                        params.b = null;
                        params.d = null;
                        params.c = null;
                        params.e = 0;
                        params.g = new ArrayList(selected);
                        params.h = false;
                        final DefaultPurchaseConfig purchaseConfig = ProductDetailsList.DEFAULT_CONFIG;
                        // Field f gets a preset product list; if that list is not empty, the
                        // client must have flag p further down.
                        params.f = DefaultProductHolder.DEFAULT_PRODUCTS;
                        final BillingClient billingClient = SubscriptionManager.INSTANCE.getBillingClient();
                        final Activity activity = subscriptionFragment.requireActivity();

                        // Assumes the shared client is a BillingClientImpl; any other
                        // implementation throws ClassCastException here.
                        final BillingClientImpl billingClientImpl = (BillingClientImpl) billingClient;

                        // Launches the billing flow: checks client support, builds the buy intent extras
                        // and starts ProxyBillingActivity with the returned intent.
                        if (!billingClientImpl.isReady()) {
                            // A client that is not ready gets w_2.l through h, and nothing is
                            // launched.
                            billingClientImpl.h(w_2.l);
                        } else {
                            final ArrayList<SkuDetails> selectedSkusDetailsParamsList = new ArrayList<>();
                            selectedSkusDetailsParamsList.addAll(params.g);
                            final ProductDetailsList productList = params.f;
                            final Iterator skuIterator = selectedSkusDetailsParamsList.iterator();
                            // Takes the first selected item, or null for an empty list, which
                            // requireNonNull below turns into a NullPointerException.
                            final SkuDetails firstSkuDetailsParams = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);

                            final ProductDetailsIterator productIterator = (ProductDetailsIterator) productList.iterator();
                            final e_2 firstProductDetailsParams = (e_2) (productIterator.hasNext() ? productIterator.next() : null);

                            Objects.requireNonNull(firstSkuDetailsParams);

                            // Despite the names, skuType holds the SKU id and packageName holds
                            // the product type string.
                            final String skuType = firstSkuDetailsParams.getSku();
                            final String packageName = firstSkuDetailsParams.getType();
                            final boolean containsSubscription = packageName.equals("subs");
                            // A "subs" item needs client flag h; without it the flow stops with
                            // w_2.n.
                            if (containsSubscription && !billingClientImpl.h) {
                                BillingLog.logWarning("BillingClient", "Current client doesn't support subscriptions.");
                                billingClientImpl.h(w_2.n);
                            } else {
                                int extraParOverride = 0;
                                // Any non-default field among h, b, d, e and a sets the flag to 1.
                                // Here b, d, e and h keep their defaults, so the flag equals a:
                                // with a non-empty f() the flag is 1 and flag j is needed.
                                if (!params.h && params.b == null && params.d == null && params.e == 0 && !params.a) {
                                    extraParOverride = 0;
                                } else {
                                    extraParOverride = 1;
                                }

                                // Only the first capability check that fails reports its result,
                                // so this order decides which result a caller sees.
                                if (extraParOverride != 0 && !billingClientImpl.j) {
                                    BillingLog.logWarning("BillingClient", "Current client doesn't support extra params for buy intent.");
                                    billingClientImpl.h(w_2.h);
                                } else if (selectedSkusDetailsParamsList.size() > 1 && !billingClientImpl.o) {
                                    BillingLog.logWarning("BillingClient", "Current client doesn't support multi-item purchases.");
                                    billingClientImpl.h(w_2.p);
                                } else if (!productList.isEmpty() && !billingClientImpl.p) {
                                    BillingLog.logWarning("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                    billingClientImpl.h(w_2.r);
                                } else if (billingClientImpl.r && !billingClientImpl.j) {
                                    BillingLog.logWarning("BillingClient", "Current client doesn't support alternative billing.");
                                    billingClientImpl.h(w_2.s);
                                } else {
                                    Future buyIntentFuture;
                                    // With flag j, the request carries the full extras Bundle
                                    // through b0_2; otherwise only the SKU and type go through
                                    // q_2.
                                    if (billingClientImpl.j) {

                                        final boolean compareVersion = billingClientImpl.k;
                                        final boolean supportsPendingPurchases = billingClientImpl.q;

                                        final String clientVersion = billingClientImpl.b;

                                        final Bundle extraParams = new Bundle();

                                        extraParams.putString("playBillingLibraryVersion", clientVersion);

                                        // Optional extras are added only when set, so absent
                                        // values leave their keys out of the Bundle rather than
                                        // sending empty entries.
                                        if (params.e != 0)
                                            extraParams.putInt("prorationMode", params.e);

                                        if (!TextUtils.isEmpty(params.b))
                                            extraParams.putString("accountId", params.b);

                                        if (!TextUtils.isEmpty(params.d))
                                            extraParams.putString("obfuscatedProfileId", params.d);

                                        if (params.h)
                                            extraParams.putBoolean("vr", true);

                                        if (!TextUtils.isEmpty(null))
                                            extraParams.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));

                                        if (!TextUtils.isEmpty(params.c))
                                            extraParams.putString("oldSkuPurchaseToken", params.c);

                                        if (!TextUtils.isEmpty(null))
                                            extraParams.putString("oldSkuPurchaseId", null);

                                        if (!TextUtils.isEmpty(null))
                                            extraParams.putString("paymentsPurchaseParams", null);

                                        // Pending purchases are requested only when both flags k
                                        // and q are set.
                                        if (compareVersion && supportsPendingPurchases)
                                            extraParams.putBoolean("enablePendingPurchases", true);

                                        if (billingClientImpl.r)
                                            extraParams.putBoolean("enableAlternativeBilling", true);

                                        List selectedProducts;
                                        if (!selectedSkusDetailsParamsList.isEmpty()) {

                                            final ArrayList itemSkuDetailsList = new ArrayList();
                                            final ArrayList offerIdTokenList = new ArrayList();
                                            final ArrayList skuOfferIdList = new ArrayList();
                                            final ArrayList skuOfferTypeList = new ArrayList();
                                            final ArrayList serializedDocIdList = new ArrayList();
                                            boolean offerTokenNotEmpty = false;
                                            boolean offerIdNotEmpty = false;
                                            int sumOfferType = 0;
                                            boolean docidNotEmpty = false;

                                            // Every item adds one entry to each offer list, even
                                            // an empty one, so index i in every list refers to the
                                            // same item. The boolean flags record whether any
                                            // entry is non-empty.
                                            for (SkuDetails skuDetailsParams : selectedSkusDetailsParamsList) {
                                                if (!skuDetailsParams.b.optString("skuDetailsToken").isEmpty())
                                                    itemSkuDetailsList.add(skuDetailsParams.b.optString("skuDetailsToken"));

                                                String offerToken = skuDetailsParams.b.optString("offerIdToken");

                                                // Falls back to the snake_case key when the
                                                // camelCase offer token is missing or empty.
                                                if (offerToken.isEmpty())
                                                    offerToken = skuDetailsParams.b.optString("offer_id_token");

                                                final String offerId = skuDetailsParams.b.optString("offer_id");
                                                final int offerType = skuDetailsParams.b.optInt("offer_type");
                                                final String serializedDocId = skuDetailsParams.b.optString("serializedDocid");
                                                offerIdTokenList.add(offerToken);
                                                offerTokenNotEmpty |= !TextUtils.isEmpty(offerToken);
                                                skuOfferIdList.add(offerId);
                                                offerIdNotEmpty |= !TextUtils.isEmpty(offerId) ? true : offerIdNotEmpty;
                                                skuOfferTypeList.add(offerType);
                                                // Despite its name, this holds only 0 or 1: it
                                                // becomes 1 once any item has a non-zero offer_type.
                                                sumOfferType |= offerType != 0 ? 1 : 0;
                                                docidNotEmpty |= !TextUtils.isEmpty(serializedDocId) ? true : docidNotEmpty;
                                                serializedDocIdList.add(serializedDocId);
                                            }

                                            selectedProducts = productList;

                                            if (!itemSkuDetailsList.isEmpty())
                                                extraParams.putStringArrayList("skuDetailsTokens", itemSkuDetailsList);

                                            // Lists made only of empty values are not sent. With
                                            // two items whose tokens are "" and "t1", the flag is
                                            // true and ["", "t1"] goes out whole.
                                            if (offerTokenNotEmpty)
                                                extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokenList);

                                            if (offerIdNotEmpty)
                                                extraParams.putStringArrayList("SKU_OFFER_ID_LIST", skuOfferIdList);

                                            if (sumOfferType != 0)
                                                extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", skuOfferTypeList);

                                            if (docidNotEmpty)
                                                extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIdList);

                                            // The first item travels as the main SKU argument, so
                                            // only the rest are listed here. Three items give two
                                            // entries in additionalSkus and two in
                                            // additionalSkuTypes, in list order.
                                            if (selectedSkusDetailsParamsList.size() > 1) {
                                                final ArrayList additionalSkusList = new ArrayList(selectedSkusDetailsParamsList.size() - 1);
                                                final ArrayList additionalSkusTypeList = new ArrayList(selectedSkusDetailsParamsList.size() - 1);

                                                for (int index = 1; index < selectedSkusDetailsParamsList.size(); ++index) {
                                                    additionalSkusList.add(((SkuDetails) selectedSkusDetailsParamsList.get(index)).getSku());
                                                    additionalSkusTypeList.add(((SkuDetails) selectedSkusDetailsParamsList.get(index)).getType());
                                                }

                                                extraParams.putStringArrayList("additionalSkus", additionalSkusList);
                                                extraParams.putStringArrayList("additionalSkuTypes", additionalSkusTypeList);
                                            }
                                        } else {

                                            // This branch runs only when no SkuDetails were
                                            // selected, and it builds the request from the product
                                            // list instead.
                                            selectedProducts = productList;

                                            final ArrayList additionalSkusList = new ArrayList(selectedProducts.size() - 1);
                                            final ArrayList additionalSkusTypeList = new ArrayList(selectedProducts.size() - 1);

                                            final ArrayList itemIdList = new ArrayList();
                                            final ArrayList offerIdTokenList = new ArrayList();
                                            if (selectedProducts.size() > 0) {
                                                final e_2 productDetails = (e_2) selectedProducts.get(0);

                                                throw null;
                                            }

                                            extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokenList);

                                            if (!itemIdList.isEmpty())
                                                extraParams.putStringArrayList("skuDetailsTokens", itemIdList);

                                            if (!additionalSkusList.isEmpty()) {
                                                extraParams.putStringArrayList("additionalSkus", additionalSkusList);
                                                extraParams.putStringArrayList("additionalSkuTypes", additionalSkusTypeList);
                                            }
                                        }

                                        // A Bundle with offer tokens needs client flag m; without
                                        // it the flow stops with w_2.q.
                                        if (!extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") || billingClientImpl.m) {

                                            final boolean hasSkuPackageName;
                                            // The first item's f() string is sent as
                                            // "skuPackageName" when non-empty, and
                                            // hasSkuPackageName later affects which API version is
                                            // chosen.
                                            if (!TextUtils.isEmpty(firstSkuDetailsParams.f())) {
                                                extraParams.putString("skuPackageName", firstSkuDetailsParams.f());
                                                hasSkuPackageName = true;
                                            } else {
                                                if (firstProductDetailsParams != null) {
                                                    throw null;
                                                }
                                                hasSkuPackageName = false;
                                            }

                                            if (!TextUtils.isEmpty(null))
                                                extraParams.putString("accountName", null);

                                            // The proxy package comes from the intent that
                                            // launched the host activity, not from the billing
                                            // parameters.
                                            final Intent intent = activity.getIntent();
                                            if (intent == null) {
                                                BillingLog.logWarning("BillingClient", "Activity's intent is null.");
                                            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                                final String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                                extraParams.putString("proxyPackage", proxyPackage);


                                                try {
                                                    // Looks up the proxy package's versionName through
                                                    // the client's field e; a package that is not
                                                    // installed is reported as the text "package not
                                                    // found" instead of failing the flow.
                                                    extraParams.putString("proxyPackageVersion", billingClientImpl.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                                } catch (PackageManager.NameNotFoundException notFound) {
                                                    extraParams.putString("proxyPackageVersion", "package not found");
                                                }
                                            }

                                            // Billing API version used for the buy intent request
                                            final int apiVersion;
                                            // The first matching rule wins. With flag p set and a
                                            // non-empty product list the version is 17; with p
                                            // unset, flag n set and an f() value sent it is 15;
                                            // with only k set it is 9; with no flags and h false
                                            // it is 6.
                                            if (billingClientImpl.p && !selectedProducts.isEmpty()) {
                                                apiVersion = 17;
                                            } else if (billingClientImpl.n && hasSkuPackageName) {
                                                apiVersion = 15;
                                            } else if (billingClientImpl.k) {
                                                apiVersion = 9;
                                            } else if (params.h) {
                                                apiVersion = 7;
                                            } else {
                                                apiVersion = 6;
                                            }

                                            // The returned Future is awaited below with its own
                                            // 5000 ms limit.
                                            buyIntentFuture = billingClientImpl.k(new b0_2(billingClientImpl, apiVersion, skuType, packageName, params, extraParams), 5000L, null, billingClientImpl.c);
                                        } else {
                                            billingClientImpl.h(w_2.q);
                                            break;
                                        }
                                    } else {

                                        buyIntentFuture = billingClientImpl.k(new q_2(billingClientImpl, skuType, packageName), 5000L, null, billingClientImpl.c);

                                    }

                                    try {
                                        // Blocks the calling thread for at most 5000 ms; a later
                                        // reply raises TimeoutException.
                                        final Bundle result = (Bundle) buyIntentFuture.get(5000L, TimeUnit.MILLISECONDS);
                                        final int responseCode = BillingLog.getResponseCode(result, "BillingClient");
                                        final String responseDebugMessage = BillingLog.getDebugMessage(result, "BillingClient");
                                        // Any non-zero code is reported as a BillingResult that
                                        // carries both the code and the debug message from the
                                        // reply Bundle.
                                        if (responseCode != 0) {
                                            final StringBuilder sb2 = new StringBuilder(52);
                                            sb2.append("Unable to buy item, Error response code: ");
                                            sb2.append(responseCode);

                                            BillingLog.logWarning("BillingClient", sb2.toString());
                                            final BillingResult billingResult = new BillingResult();
                                            billingResult.a = responseCode;
                                            billingResult.b = responseDebugMessage;
                                            billingClientImpl.h(billingResult);
                                            break;
                                        } else {

                                            // A successful reply must carry a PendingIntent under
                                            // BUY_INTENT, which is passed on unchanged to
                                            // ProxyBillingActivity.
                                            final Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                            intent.putExtra("BUY_INTENT", (PendingIntent) result.getParcelable("BUY_INTENT"));
                                            activity.startActivity(intent);
                                        }
                                    } catch (final TimeoutException timeout) {
                                        BillingLog.logException("BillingClient", "Time out while launching billing flow. Try to reconnect", timeout);
                                        billingClientImpl.h(w_2.m);
                                        break;
                                    } catch (CancellationException cancellation) {

                                        BillingLog.logException("BillingClient", "Time out while launching billing flow. Try to reconnect", cancellation);

                                        billingClientImpl.h(w_2.m);
                                        break;

                                    } catch (final Exception exception) {

                                        BillingLog.logException("BillingClient", "Exception while launching billing flow. Try to reconnect", exception);

                                        billingClientImpl.h(w_2.l);
                                        break;
                                    }

                                    BillingResult okResult = w_2.k;
                                }
                            }
                        }
                    }
                }

                // Also reached after a successful launch; the inner break statements leave the
                // switch earlier on each failure path.
                break;
            }
        }
    }


}

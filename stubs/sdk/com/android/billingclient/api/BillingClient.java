// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing): the store knows the subscription android.fenvezo.pro and answers unpaid (no purchases; a purchase flow ends USER_CANCELED) unless a test calls BillingClient.Testing.setPurchase; it keeps the offer of the last flow launched for tests to read.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    /** The one product the store sells: a subscription with a monthly and a yearly base plan, the yearly one also with a week's free trial. */
    private static final ProductDetails PRO = new ProductDetails("android.fenvezo.pro", ProductType.SUBS, "Pro",
            Arrays.asList(
                    offer("monthly", null, phase(4_990_000L, "$4.99", "P1M")),
                    offer("yearly", null, phase(29_990_000L, "$29.99", "P1Y")),
                    offer("yearly", "free-trial", phase(0L, "Free", "P1W"), phase(29_990_000L, "$29.99", "P1Y"))));

    private static Purchase purchase;
    private static String launchedOfferToken;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private int state = ConnectionState.DISCONNECTED;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, while the library's build rejects a missing one.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Connects at once and always reports OK on the main looper, and onBillingServiceDisconnected
     * is never called. The library binds to the Play Store service and can fail or lose the
     * connection.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        state = ConnectionState.CONNECTED;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        state = ConnectionState.CLOSED;
    }

    public boolean isReady() {
        return state == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return state;
    }

    /**
     * Answers from a fixed catalogue rather than asking Google Play: only a query naming
     * android.fenvezo.pro as SUBS finds anything.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (PRO.getProductId().equals(product.productId) && PRO.getProductType().equals(product.productType)) {
                found.add(PRO);
            }
        }
        answer(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), found),
                () -> responseListener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>()));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned = owned(params.productType);
        answer(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned),
                () -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>()));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener responseListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase owned : owned(params.productType)) {
            try {
                records.add(new PurchaseHistoryRecord(owned.getOriginalJson(), owned.getSignature()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        answer(() -> responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), records),
                () -> responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null));
    }

    /** The flow "opens" and then ends: cancelled by the user, or with the purchase a test has set. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        Purchase bought = purchase;
        // Only the first product's offer is recorded. The activity is ignored and no purchase
        // screen is shown, unlike the library's flow.
        launchedOfferToken = params.productDetailsParamsList.get(0).offerToken;
        main.post(() -> {
            if (bought == null) {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            } else {
                listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(bought));
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code;
        synchronized (BillingClient.class) {
            if (purchase != null && params.purchaseToken.equals(purchase.getPurchaseToken())) {
                try {
                    purchase = new Purchase(new JSONObject(purchase.getOriginalJson()).put("acknowledged", true).toString(),
                            purchase.getSignature());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                code = BillingResponseCode.OK;
            } else {
                code = BillingResponseCode.ITEM_NOT_OWNED;
            }
        }
        answer(() -> responseListener.onAcknowledgePurchaseResponse(result(code)),
                () -> responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.SERVICE_DISCONNECTED)));
    }

    private void answer(Runnable connected, Runnable disconnected) {
        main.post(isReady() ? connected : disconnected);
    }

    private static synchronized List<Purchase> owned(String productType) {
        List<Purchase> owned = new ArrayList<>();
        if (purchase != null && ProductType.SUBS.equals(productType)) {
            owned.add(purchase);
        }
        return owned;
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, "");
    }

    private static ProductDetails.SubscriptionOfferDetails offer(String basePlanId, String offerId, ProductDetails.PricingPhase... phases) {
        String token = basePlanId + (offerId == null ? "" : ":" + offerId);
        return new ProductDetails.SubscriptionOfferDetails(basePlanId, offerId, token,
                new ProductDetails.PricingPhases(Arrays.asList(phases)));
    }

    private static ProductDetails.PricingPhase phase(long micros, String formatted, String period) {
        return new ProductDetails.PricingPhase(micros, "USD", formatted, period);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing and stores no flag.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** For tests only: the store holds no purchase until a test sets one (a Purchase built from Play's JSON); null removes it. A test can read which offer a flow was launched for. */
    public static final class Testing {
        private Testing() {
        }

        public static void setPurchase(Purchase owned) {
            synchronized (BillingClient.class) {
                purchase = owned;
            }
        }

        /** The offer token of the last purchase flow launched. */
        public static String launchedOfferToken() {
            return launchedOfferToken;
        }
    }
}

// Stand-in for the outside billing SDK over Google Play billing, which can't be had here. It
// answers as a store where nobody pays: the configured SKUs are listed, a purchase is cancelled,
// and no purchase is ever owned. Answers come at once, on the calling thread.
package com.yifants.sdk.purchase;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleBillingUtil {
    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int responseCode);

        void onSetupError();
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String skuType, List<SkuDetails> details);

        void onQueryFail(int responseCode, String skuType, List<SkuDetails> details);

        void onQueryError();
    }

    public interface OnQueryUnConsumeOrderListener {
        void onQueryUnConsumeSuccess(int responseCode, List<GooglePurchase> purchases);

        void onQueryUnConsumeFail(int responseCode, String msg);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int responseCode, Purchase purchase);

        void onPurchasePending(int responseCode, Purchase purchase);

        void onPurchaseCanceled();

        void onPurchaseFailed(int responseCode);

        void onPurchaseError(String msg);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String purchaseToken);

        void onConsumeFail(int responseCode, String purchaseToken);

        void onRepeatConsume(String purchaseToken);
    }

    public interface OnQueryHistoryQurchaseListener {
        void onPurchaseHistoryResponse(String skuType, int responseCode, List<Purchase> purchases);
    }

    public interface OnQueryPurchasesAsyncListener {
        void onQueryPurchasesAsyncCallback(String skuType, List<Purchase> purchases);
    }

    public interface OnQuerySubValidListener {
        void onQuerySubValidFinish(GooglePurchase googlePurchase);

        void onQuerySubValidFail(String requestType, int responseCode, String errorMsg);
    }

    private static final GoogleBillingUtil instance = new GoogleBillingUtil();
    boolean debug;
    boolean autoConsume;
    VerifyPurchaseUtil autoVerify;
    private String[] inAppSkus;
    private String[] subsSkus;
    private OnStartSetupFinishedListener setupListener;
    private OnQueryFinishedListener queryListener;
    private OnQueryUnConsumeOrderListener unConsumeListener;
    private OnPurchaseFinishedListener purchaseListener;
    private OnConsumeFinishedListener consumeListener;
    private OnQueryHistoryQurchaseListener historyListener;
    private OnQueryPurchasesAsyncListener purchasesListener;
    final Map<String, Integer> orderStatus = new HashMap<>();

    public static GoogleBillingUtil getInstance() {
        return instance;
    }

    public GoogleBillingUtil setDebugAble(boolean isDebug) {
        debug = isDebug;
        return this;
    }

    public GoogleBillingUtil setAutoVerifyPurchase(VerifyPurchaseUtil verifyPurchaseUtil) {
        autoVerify = verifyPurchaseUtil;
        return this;
    }

    public GoogleBillingUtil setInAppSKUS(String[] skus) {
        inAppSkus = skus;
        return this;
    }

    public GoogleBillingUtil setSubsSKUS(String[] skus) {
        subsSkus = skus;
        return this;
    }

    public GoogleBillingUtil setAutoConsumeAsync(boolean auto) {
        autoConsume = auto;
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener l) {
        setupListener = l;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener l) {
        queryListener = l;
        return this;
    }

    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener l) {
        unConsumeListener = l;
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener l) {
        purchaseListener = l;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener l) {
        consumeListener = l;
        return this;
    }

    public GoogleBillingUtil setOnQueryHistoryQurchaseListener(OnQueryHistoryQurchaseListener l) {
        historyListener = l;
        return this;
    }

    public GoogleBillingUtil setOnQueryPurchasesAsyncListener(OnQueryPurchasesAsyncListener l) {
        purchasesListener = l;
        return this;
    }

    public GoogleBillingUtil build(Activity activity) {
        // The activity is ignored and no Google Play billing connection is opened, so set-up
        // always reports success.
        setupListener.onSetupSuccess();
        unConsumeListener.onQueryUnConsumeSuccess(0, new ArrayList<GooglePurchase>());
        return this;
    }

    private String[] skus(String skuType) {
        return BillingClient.SkuType.INAPP.equals(skuType) ? inAppSkus : subsSkus;
    }

    private void queryInventory(String skuType) {
        String[] skus = skus(skuType);
        List<SkuDetails> details = new ArrayList<>();
        if (skus == null || skus.length == 0) {
            queryListener.onQueryFail(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, skuType, details);
            return;
        }
        try {
            for (String sku : skus) {
                // The SKU details are built here from the configured id alone, with the id as the
                // title and an empty price; Google Play billing instead returns the store's own
                // title, description and formatted price for each product.
                details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", skuType)
                        .put("title", sku).put("price", "").toString()));
            }
        } catch (JSONException e) {
            queryListener.onQueryError();
            return;
        }
        queryListener.onQuerySuccess(skuType, details);
    }

    public void queryInventoryInApp() {
        queryInventory(BillingClient.SkuType.INAPP);
    }

    public void queryInventorySubs() {
        queryInventory(BillingClient.SkuType.SUBS);
    }

    private void purchase(String skuType, String sku) {
        String[] skus = skus(skuType);
        if (skus == null || !Arrays.asList(skus).contains(sku)) {
            purchaseListener.onPurchaseError(sku + " is not a configured " + skuType + " SKU");
        } else {
            // The purchase ends as cancelled without any purchase screen, and the activity passed
            // to purchaseInApp or purchaseSubs is ignored; Google Play billing would open its
            // purchase flow over that activity.
            purchaseListener.onPurchaseCanceled();
        }
    }

    public void purchaseInApp(Activity activity, String sku) {
        purchase(BillingClient.SkuType.INAPP, sku);
    }

    public void purchaseSubs(Activity activity, String sku) {
        purchase(BillingClient.SkuType.SUBS, sku);
    }

    public void queryPurchasesInApp() {
        purchasesListener.onQueryPurchasesAsyncCallback(BillingClient.SkuType.INAPP, new ArrayList<Purchase>());
    }

    public void queryPurchasesSubs() {
        purchasesListener.onQueryPurchasesAsyncCallback(BillingClient.SkuType.SUBS, new ArrayList<Purchase>());
    }

    public void queryHistoryInApp() {
        historyListener.onPurchaseHistoryResponse(BillingClient.SkuType.INAPP,
                BillingClient.BillingResponseCode.OK, new ArrayList<Purchase>());
    }

    public void queryHistorySubs() {
        historyListener.onPurchaseHistoryResponse(BillingClient.SkuType.SUBS,
                BillingClient.BillingResponseCode.OK, new ArrayList<Purchase>());
    }

    public void consumeAsync(String purchaseToken) {
        consumeListener.onConsumeFail(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, purchaseToken);
    }

    public void updateStatus(String orderId, int status) {
        orderStatus.put(orderId, status);
    }

    public void isValidSubscription(String sku, String purchaseToken, OnQuerySubValidListener listener) {
        listener.onQuerySubValidFail(BillingClient.SkuType.SUBS,
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED, sku + " is not owned");
    }
}

/*
 * Callbacks through which MyPluginClass reports to Unity. They cover fragment lifecycle, SDK start
 * and end, GDPR answers, ad events, Google Play billing results and two test payloads.
 * MyPluginClass calls the lifecycle and test methods directly. It hands itself to the ad, GDPR and
 * billing listener classes it registers with the SDK.
 */
package com.garvabex.clash.war.legion.mylibrary;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.yifants.sdk.purchase.GooglePurchase;

import java.util.List;

public interface ICallUnity {
    void onCreate();
    void onStart();
    void onPause();
    void onStop();
    /**
     * Sent from MyPluginClass.onDestroy, not from the fragment's own onDetach.
     */
    void onDetach();
    void onResume();
    void onYiFanSdkStart();
    void onYiFanSdkEnd();
    void onGDPRAgree();
    void onGDPRDisagree();

    //Ad Callback
    void onAdStartLoad(String adtype,String placement,String adExchangeName,String adSourceName);
    void onAdLoadSucceeded(String adtype,String placement,String adExchangeName,String adSourceName);
    void onAdView(String adtype,String placement,String adExchangeName,String adSourceName);
    void onAdClicked(String adtype,String placement,String adExchangeName,String adSourceName);
    void onAdClosed(String adtype,String placement,String adExchangeName,String adSourceName);
    void onRewarded(String adtype,String placement,String adExchangeName,String adSourceName);
    void onAdViewEnd(String adtype,String placement,String adExchangeName,String adSourceName);
    /**
     * Carries the same identifiers as the other ad events, plus the SDK's error message.
     */
    void onAdError(String adtype,String placement,String adExchangeName, String adSourceName, String msg);
    /**
     * adrevenue is the only numeric value among the ad events and comes with the show event.
     */
    void onAdShow(String adtype,String placement,String adExchangeName, String adSourceName, double adrevenue);
    void onAdInit(String country,String adtype,String placement,String adExchangeName,String adSourceName);
    void onAdNoFound(String adtype,String placement,String adExchangeName,String adSourceName);

    //Google Purchase Callback
    void onSetupSuccess();
    /**
     * billingResponseCode here and in the methods below is a Google Play Billing response code.
     */
    void onSetupFail(int billingResponseCode);
    void onSetupError();
    /**
     * skuType is the Play Billing product type, in-app or subscription, that the query was made
     * for.
     */
    void onQuerySuccess(String skuType, List<SkuDetails> skuList);
    void onQueryFail(int billingResponseCode, String skuType, List<SkuDetails> queryList);
    void onQueryError();
    void onQueryUnConsumeSuccess(int billingResponseCode, List<GooglePurchase> list);
    void onQueryUnConsumeFail(int billingResponseCode, String msg);
    /**
     * purchaseState is a Play Billing Purchase.PurchaseState value.
     */
    void onPurchaseCompleted(int billingResponseCode, String orderid, String purchaseToken, int purchaseState, Purchase purchase);
    void onPurchasePending(int billingResponseCode, String orderid, String purchaseToken, int purchaseState, Purchase purchase);
    void onPurchaseFailed(int billingResponseCode);
    void onPurchaseCanceled();
    void onPurchaseHistoryResponse(String skuType, int billingResponseCode, List<Purchase> purchases);
    void onPurchaseError(String msg);
    void onVerifyFinish(String orderid, String productId, int purchaseState, GooglePurchase purchase);
    void onVerifyError(int responseCode, String orderid, String productId, GooglePurchase purchase);
    void onQueryPurchasesItemCallback(String sku, String purchaseToken);
    void onQueryPurchasesAsyncCallback(String skuType, int size, Purchase purchase);
    void onRepeatConsume(String orderid);
    void onConsumeSuccess(String token);
    void onConsumeFail(int code, String token);

    /**
     * MyPluginClass.testClass sends one Test here, then a list of seven numbered 1 to 7 to
     * onListTest.
     */
    void onTest(Test test);
    void onListTest(List<Test> list);
}

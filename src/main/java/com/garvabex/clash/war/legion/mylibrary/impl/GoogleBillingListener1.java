/*
 * Receives the billing utility's callbacks for setup, product-detail queries, purchases,
 * consumption and purchase-history queries, and forwards each one to the matching CallUnity method
 * on the shared plugin before writing a debug log line. For the game side, purchase objects are
 * split into order id, token and state, and the whole object is passed along as well. The async
 * purchase query is the one path that changes shared state: it replaces the plugin's orders list
 * and reports each owned SKU separately before sending a summary.
 */
package com.garvabex.clash.war.legion.mylibrary.impl;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.garvabex.clash.war.legion.mylibrary.MyPluginClass;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;

import java.util.List;

//谷歌支付回调
public class GoogleBillingListener1 implements GoogleBillingUtil.OnStartSetupFinishedListener,
        GoogleBillingUtil.OnQueryFinishedListener,
        GoogleBillingUtil.OnQueryUnConsumeOrderListener,
        GoogleBillingUtil.OnPurchaseFinishedListener,
        GoogleBillingUtil.OnConsumeFinishedListener ,
        GoogleBillingUtil.OnQueryHistoryQurchaseListener,
        GoogleBillingUtil.OnQueryPurchasesAsyncListener,
        GoogleBillingUtil.OnQuerySubValidListener
{
    /**
     * Shared plugin that owns CallUnity, LogDebug and the orders list; the constructor assigns it
     * once.
     */
    private MyPluginClass _pluginClass;

    public GoogleBillingListener1(MyPluginClass mpc)
    {
        this._pluginClass = mpc;
    }

    @Override
    public void onConsumeSuccess(String purchaseToken)
    {
        _pluginClass.CallUnity.onConsumeSuccess(purchaseToken);
        _pluginClass.LogDebug("onConsumeSuccess(消耗成功): purchaseToken=" +purchaseToken );
    }

    @Override
    public void onConsumeFail(int responseCode, String purchaseToken)
    {
        _pluginClass.CallUnity.onConsumeFail(responseCode, purchaseToken);
        _pluginClass.LogDebug("onConsumeFail(消耗失败):  responseCode=" + responseCode + " ,purchaseToken="+ purchaseToken);
    }

    /**
     * 重复消耗(消耗失败)
     * @param purchaseToken
     */
    @Override
    public void onRepeatConsume(String purchaseToken)
    {
        // Reported apart from onConsumeFail and carries no response code, only the token.
        _pluginClass.CallUnity.onRepeatConsume(purchaseToken);
        _pluginClass.LogDebug("onRepeatConsume(重复消耗): " + " ,purchaseToken="+ purchaseToken);
    }

    @Override
    public void onPurchaseCompleted(int responseCode, Purchase purchase)
    {
        // purchase must be non-null; its three key fields are read once so the game side and the
        // log get the same values.
        String orderId = purchase.getOrderId();
        String purchaseToken = purchase.getPurchaseToken();
        int purchaseState = purchase.getPurchaseState();
        _pluginClass.CallUnity.onPurchaseCompleted(responseCode, orderId, purchaseToken, purchaseState, purchase);
        _pluginClass.LogDebug("onPurchaseCompleted(购买成功):"
                + ",orderId=" + orderId
                + ",purchaseToken=" + purchaseToken
                + ",purchaseState=" + purchaseState
        );

    }


    /**
     * 等待用户完成购买
     * @param responseCode
     * @param purchase
     */
    @Override
    public void onPurchasePending(int responseCode, Purchase purchase) {
        String orderId = purchase.getOrderId();
        String purchaseToken = purchase.getPurchaseToken();
        int purchaseState = purchase.getPurchaseState();
        // Same arguments as onPurchaseCompleted; the game side tells a pending purchase apart by
        // the method called and by purchaseState.
        _pluginClass.CallUnity.onPurchasePending(responseCode, orderId, purchaseToken, purchaseState, purchase);
        _pluginClass.LogDebug("onPurchasePending(等待用户完成购买):"
                + ",orderId=" + orderId
                + ",purchaseToken=" + purchaseToken
                + ",purchaseState=" + purchaseState
        );
    }

    @Override
    public void onPurchaseCanceled()
    {
        _pluginClass.CallUnity.onPurchaseCanceled();
        _pluginClass.LogDebug("onPurchaseCanceled(取消购买)");
    }

    @Override
    public void onPurchaseFailed(int responseCode)
    {
        _pluginClass.CallUnity.onPurchaseFailed(responseCode);
        _pluginClass.LogDebug("onPurchaseFailed(购买失败)"
                + " responseCode=" + responseCode
        );
    }

    @Override
    public void onPurchaseError(String msg)
    {
        _pluginClass.CallUnity.onPurchaseError(msg);
        _pluginClass.LogDebug("onPurchaseError(购买出现异常):" + " msg=" + msg);
    }

    @Override
    public void onQuerySuccess(String skuType, List<SkuDetails> details)
    {
        // The full SkuDetails list is forwarded, but only skuType is logged.
        _pluginClass.CallUnity.onQuerySuccess(skuType, details);
        _pluginClass.LogDebug("onQuerySuccess(查询商品详情成功) "
                + " skuType=" + skuType
        );
    }

    @Override
    public void onQueryFail(int responseCode, String skuType, List<SkuDetails> details)
    {
        _pluginClass.CallUnity.onQueryFail(responseCode, skuType, details);
        _pluginClass.LogDebug("onQueryFail(查询商品详情失败)"
                + " responseCode=" + responseCode
                + " skuType=" + skuType
        );
    }

    @Override
    public void onQueryError()
    {
        _pluginClass.CallUnity.onQueryError();
        _pluginClass.LogDebug("onQueryError(查询商品详情异常)");
    }

    @Override
    public void onPurchaseHistoryResponse(String skuType, int responseCode,
                                          List<Purchase> purchaseList) {
        // The list reaches the game side before the log line calls size() on it, so a null list is
        // still delivered and then throws.
        _pluginClass.CallUnity.onPurchaseHistoryResponse(skuType, responseCode,
                purchaseList);
        _pluginClass.LogDebug("onPurchaseHistoryResponse(查询历史购买记录)"
                + " skuType=" + skuType
                + " responseCode=" + responseCode
                + " cnt=" + purchaseList.size()
        );
    }

    @Override
    public void onQueryPurchasesAsyncCallback(String skuType, List<Purchase> purchaseList)
    {
        // orders is overwritten on each call, also with null or an empty list, so it holds only
        // the latest query result.
        _pluginClass.orders = purchaseList;
        // hasBuyInApp gets the list before the null check below, and its result is the purchase
        // the summary callback reports.
        Purchase purchase = _pluginClass.hasBuyInApp(purchaseList);
        // A purchase holding several SKUs produces one item callback per SKU, each paired with
        // that purchase's token. For purchases [a,b] with token t1 and [c] with token t2, the game
        // gets (a,t1), (b,t1), (c,t2), the log reads "a,b, / c, / ", and the count sent below is
        // 2.
        if (purchaseList != null && purchaseList.size() > 0)
        {
            StringBuffer buf=new StringBuffer();
            for (Purchase pc :purchaseList  )
            {
                List<String> skusList = pc.getSkus();
                // A purchase with no SKUs adds nothing here but still adds the " / " separator.
                for (String sku :skusList  )
                {
                    buf.append(sku+",");
                    _pluginClass.CallUnity.onQueryPurchasesItemCallback(sku,pc.getPurchaseToken());
                }
                buf.append(" / ");
            }
            _pluginClass.LogDebug("onQueryPurchasesAsyncCallback skus = " + buf.toString());
        }
        // The purchase count, not a billing code: null gives 0, three purchases give 3.
        int size = purchaseList == null ? 0 : purchaseList.size();
        // Sent after any item callbacks, including when the list is null or empty.
        _pluginClass.CallUnity.onQueryPurchasesAsyncCallback(skuType, size,
                purchase);
        _pluginClass.LogDebug("onQueryPurchasesAsyncCallback(查询历史购买记录)"
                + " skuType=" + skuType
                + " cnt=" + size
        );
    }

    @Override
    public void onQueryUnConsumeSuccess(int responseCode, List<GooglePurchase> purchaseList)
    {
        _pluginClass.CallUnity.onQueryUnConsumeSuccess(responseCode, purchaseList);
        // purchaseList must be non-null, since size() is called on it for the log.
        _pluginClass.LogDebug("onQueryUnConsumeSuccess(查询未消耗的商品,成功)"
                + " responseCode=" + responseCode
                + " cnt=" + purchaseList.size()
        );
    }

    @Override
    public void onQueryUnConsumeFail(int responseCode, String msg)
    {
        // msg reaches the game side but is not logged.
        _pluginClass.CallUnity.onQueryUnConsumeFail(responseCode, msg);
        _pluginClass.LogDebug("onQueryUnConsumeFail(查询未消耗的商品,失败)");
    }

    @Override
    public void onSetupSuccess()
    {
        _pluginClass.CallUnity.onSetupSuccess();
        _pluginClass.LogDebug("onSetupSuccess");
    }

    @Override
    public void onSetupFail(int responseCode)
    {
        // Setup reports three outcomes apart: success, fail with a response code, and error with
        // no details.
        _pluginClass.CallUnity.onSetupFail(responseCode);
        _pluginClass.LogDebug("onSetupFail：responseCode=" + responseCode);
    }

    @Override
    public void onSetupError()
    {
        _pluginClass.CallUnity.onSetupError();
        _pluginClass.LogDebug("onSetupError");
    }




    //订阅有效性查询回调,未处理
    @Override
    public void onQuerySubValidFinish(GooglePurchase googlePurchase)
    {

    }
    //订阅有效性查询回调,未处理
    @Override
    public void onQuerySubValidFail(String requestType, int responseCode, String errorMsg)
    {

    }
}

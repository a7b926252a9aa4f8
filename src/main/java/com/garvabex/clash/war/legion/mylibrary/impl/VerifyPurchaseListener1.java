/*
 * Passes a purchase verification result to the game side. On success the order id, product id and
 * purchase state are sent with the GooglePurchase itself; on error the response code is sent in
 * place of the state.
 */
package com.garvabex.clash.war.legion.mylibrary.impl;

import com.garvabex.clash.war.legion.mylibrary.MyPluginClass;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

//订单验证回调
public class VerifyPurchaseListener1 implements VerifyPurchaseUtil.OnVerifyPurchaseListener
{
    private MyPluginClass _pluginClass;

    public VerifyPurchaseListener1(MyPluginClass mpc)
    {
        this._pluginClass = mpc;
    }

    @Override
    public void onVerifyFinish(GooglePurchase googlePurchase)
    {
        // googlePurchase must be non-null; it is read three times before anything is sent.
        String orderId = googlePurchase.getOrderId();
        String productId = googlePurchase.getProductId();
        int purchaseState = googlePurchase.getPurchaseState();
        _pluginClass.CallUnity.onVerifyFinish(orderId, productId, purchaseState, googlePurchase);
        _pluginClass.LogDebug("onVerifyFinish: (订单验证完成)"
                +"OrderId=" + orderId
                +",ProductId=" + productId
                +",PurchaseState=" + purchaseState

        );
    }


    @Override
    public void onVerifyError(int responseCode, GooglePurchase googlePurchase)
    {
        // Purchase state is not read on this path; the response code takes its place in both the
        // callback and the log.
        String orderId = googlePurchase.getOrderId();
        String productId = googlePurchase.getProductId();
        _pluginClass.CallUnity.onVerifyError(responseCode,orderId, productId,googlePurchase);
        _pluginClass.LogDebug("onVerifyError: (订单验证出错)"
                +"OrderId=" + orderId
                +",ProductId=" + productId
                +",responseCode=" + responseCode
        );
    }
}

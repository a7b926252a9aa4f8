// Stand-in for the outside billing SDK's order verification, which needs its server and can't be
// had here. Like an unpaid store, it never finds a purchase paid: every purchase is a verify error.
package com.yifants.sdk.purchase;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class VerifyPurchaseUtil {
    public interface OnVerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase googlePurchase);

        void onVerifyError(int responseCode, GooglePurchase googlePurchase);
    }

    private static final VerifyPurchaseUtil instance = new VerifyPurchaseUtil();
    int maxVerifyTime;
    private OnVerifyPurchaseListener listener;

    public static VerifyPurchaseUtil getInstance() {
        return instance;
    }

    public VerifyPurchaseUtil setMaxVerifyTime(int time) {
        maxVerifyTime = time;
        return this;
    }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener verifyListener) {
        listener = verifyListener;
        return this;
    }

    public VerifyPurchaseUtil build(Activity activity) {
        return this;
    }

    public void verifyPurchase(int responseCode, List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            verifyPurchase(responseCode, purchase);
        }
    }

    public void verifyPurchase(int responseCode, Purchase purchase) {
        listener.onVerifyError(responseCode, new GooglePurchase(purchase));
    }

    public void verifyPurchase(int responseCode, Purchase purchase, String notes) {
        verifyPurchase(responseCode, purchase);
    }
}

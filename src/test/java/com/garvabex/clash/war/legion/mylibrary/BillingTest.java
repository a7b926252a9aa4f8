/*
 * Drives the plug-in's billing calls after the setup made in initBilling, and checks what reaches
 * Unity through the calls and arguments that UnityScripts records. Completed and owned purchases
 * are built from JSON by purchase() and handed straight to googleBillingListener1. The tests cover
 * setup and product lists, purchase outcomes, owned orders, history, consumption, verification,
 * and the calls that only log.
 */
package com.garvabex.clash.war.legion.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BillingTest extends UnityScripts {
    /** A purchase as Google Play would report it; the store stand-in never makes one. */
    private static Purchase purchase(String orderId, String sku) throws Exception {
        // The token is derived from the order id, so "GPA.1" gets "token-GPA.1", which the later
        // checks match against; the empty string is the signature.
        return new Purchase(new JSONObject().put("orderId", orderId).put("productId", sku)
                .put("purchaseToken", "token-" + orderId).put("purchaseState", 1).toString(), "");
    }

    @Before
    public void initBilling() {
        // Discards the Unity calls made during start-up, so each test sees only billing output.
        take();
        plugin.initVerifyPurchaseUtil(3);
        // Sets up two in-app SKUs and one subscription SKU; setup success and an empty unconsumed
        // query are then recorded.
        plugin.initGoogleBillingUtil(true, true, Arrays.asList("gem_100", "gem_500"),
                Collections.singletonList("vip_month"), true);
    }

    @SuppressWarnings("unchecked")
    private List<String> listedSkus(int call) {
        List<String> skus = new ArrayList<>();
        for (SkuDetails details : (List<SkuDetails>) arguments.get(call)[1]) {
            skus.add(details.getSku());
        }
        return skus;
    }

    @Test
    public void setupReportsSuccessAndTheProductListsAreTheConfiguredSkus() {
        assertEquals(Arrays.asList("onSetupSuccess[]", "onQueryUnConsumeSuccess[0, []]"), take());
        plugin.queryInventoryInApp();
        plugin.queryInventorySubs();
        assertEquals(Arrays.asList("gem_100", "gem_500"), listedSkus(0));
        assertEquals(Arrays.asList("vip_month"), listedSkus(1));
    }

    @Test
    public void anEmptySubscriptionListIsPassedOnAsNull() {
        // Re-initialising with no subscription SKUs makes the subs query fail with code 4 and an
        // empty list.
        plugin.initGoogleBillingUtil(true, false, Arrays.asList("gem_100"), new ArrayList<String>(), false);
        take();
        plugin.queryInventorySubs();
        assertEquals(Arrays.asList("onQueryFail[4, subs, []]"), take());
    }

    @Test
    public void aPurchaseIsCancelledOrRefusedAndACompletedOneReachesUnity() throws Exception {
        take();
        // The chosen SKU is kept in currentPaurchseSKU and the attempt reports a cancel; gem_100
        // asked for as a subscription is refused with an error that names it.
        plugin.purchaseInApp("gem_500");
        assertEquals("gem_500", plugin.currentPaurchseSKU);
        plugin.purchaseSubs("gem_100");
        assertEquals(Arrays.asList("onPurchaseCanceled[]", "onPurchaseError[gem_100 is not a configured subs SKU]"), take());

        Purchase paid = purchase("GPA.1", "gem_500");
        // The completion reaches Unity as result code, order id, token, purchase state and the
        // Purchase itself, in that order.
        plugin.googleBillingListener1.onPurchaseCompleted(0, paid);
        assertEquals(Arrays.asList(0, "GPA.1", "token-GPA.1", 1, paid), Arrays.asList(arguments.get(0)));
    }

    @Test
    public void ownedPurchasesAreKeptAsOrdersAndFoundBySku() throws Exception {
        take();
        // With nothing owned yet, the query reports a null list and orders stays empty.
        plugin.queryPurchasesInApp();
        assertEquals(Arrays.asList("onQueryPurchasesAsyncCallback[inapp, 0, null]"), take());
        assertTrue(plugin.orders.isEmpty());

        plugin.setSkuId("gem_500");
        List<Purchase> owned = Arrays.asList(purchase("GPA.1", "gem_100"), purchase("GPA.2", "gem_500"));
        // Each owned purchase gets an item call with its SKU and token; the call at index 2
        // carries the type, the count 2 and the purchase that matches the SKU set by setSkuId.
        plugin.googleBillingListener1.onQueryPurchasesAsyncCallback("inapp", owned);
        assertEquals(Arrays.asList("onQueryPurchasesItemCallback[gem_100, token-GPA.1]",
                "onQueryPurchasesItemCallback[gem_500, token-GPA.2]"), calls.subList(0, 2));
        assertEquals(Arrays.asList("inapp", 2, owned.get(1)), Arrays.asList(arguments.get(2)));
        // orders holds the delivered list itself. One-argument hasBuyInApp searches orders and
        // two-argument hasBuyInApp searches the list it is given; both give null for an unknown
        // SKU or a null list.
        assertSame(owned, plugin.orders);
        assertSame(owned.get(0), plugin.hasBuyInApp("gem_100"));
        assertSame(owned.get(1), plugin.hasBuyInApp("gem_500", owned));
        assertNull(plugin.hasBuyInApp("gem_999"));
        assertNull(plugin.hasBuyInApp("gem_100", null));
    }

    @Test
    public void historyOfAStoreWhereNothingWasBoughtIsEmpty() {
        take();
        plugin.queryHistoryInApp();
        plugin.queryHistorySubs();
        assertEquals(Arrays.asList("onPurchaseHistoryResponse[inapp, 0, []]",
                "onPurchaseHistoryResponse[subs, 0, []]"), take());
    }

    @Test
    public void consumingATokenThatIsNotOwnedFails() {
        take();
        // Consuming a token that is not owned fails with code 8 and echoes the token.
        plugin.consumeAsync("token-X");
        assertEquals(Arrays.asList("onConsumeFail[8, token-X]"), take());
    }

    @Test
    public void everyVerifyFormReportsEachPurchaseUnpaid() throws Exception {
        take();
        Purchase first = purchase("GPA.1", "gem_100");
        Purchase second = purchase("GPA.2", "gem_500");
        plugin.verifyPurchase(0, first);
        plugin.verifyPurchase(0, first, "retry");
        plugin.verifyPurchase(0, Arrays.asList(first, second));
        plugin.firstVerifyPurchase(0);
        plugin.orders = Collections.singletonList(second);
        plugin.firstVerifyPurchase(3);
        // There are five calls: one each from the single and retry forms, two from the list form,
        // none from firstVerifyPurchase(0) on empty orders, and one from firstVerifyPurchase(3) on
        // the one-item orders, which passes its 3 through.
        String[] expected = {"0 GPA.1 gem_100", "0 GPA.1 gem_100", "0 GPA.1 gem_100", "0 GPA.2 gem_500", "3 GPA.2 gem_500"};
        assertEquals(expected.length, calls.size());
        for (int i = 0; i < expected.length; i++) {
            Object[] args = arguments.get(i);
            assertEquals(expected[i], args[0] + " " + args[1] + " " + args[2]);
        }
    }

    @Test
    public void orderStatusAndSubscriptionChecksTellUnityNothing() {
        take();
        // Clearing the log first makes the count exactly the two MyPlugin lines these calls write.
        ShadowLog.clear();
        plugin.updateStatus("GPA.1", 1);
        plugin.isValidSubscription("vip_month", "token-X");
        assertTrue(calls.isEmpty());
        assertEquals(2, ShadowLog.getLogsForTag("MyPlugin").size());
    }
}

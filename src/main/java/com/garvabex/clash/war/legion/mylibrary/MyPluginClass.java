/*
 * Headless fragment that connects Unity to the yifants ad and billing SDK and to the data agent.
 * GetInstance builds one instance and adds it to Unity's current activity. From then on, its
 * lifecycle callbacks forward to SDKAgent, YFDataAgent and the ICallUnity callback. Ad calls go
 * straight to SDKAgent, and every billing method needs initGoogleBillingUtil to have run first,
 * because googleBillingUtil starts out null. With auto-verify on, initVerifyPurchaseUtil has to
 * run before initGoogleBillingUtil, since the verifier reference is read at build time.
 * currentPaurchseSKU keeps the last SKU requested for the one-argument hasBuyInApp.
 */
package com.garvabex.clash.war.legion.mylibrary;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.zenratra.sdk.dataacqu.YFDataAgent;
import com.garvabex.clash.war.legion.mylibrary.impl.AdListener1;
import com.garvabex.clash.war.legion.mylibrary.impl.GDPRListener1;
import com.garvabex.clash.war.legion.mylibrary.impl.GoogleBillingListener1;
import com.garvabex.clash.war.legion.mylibrary.impl.InitCallback1;
import com.garvabex.clash.war.legion.mylibrary.impl.VerifyPurchaseListener1;
import com.unity3d.player.UnityPlayer;
import com.yifants.sdk.SDKAgent;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Retained across configuration changes, so the static Instance survives activity recreation while
 * onAttach refreshes the activity field.
 */
public class MyPluginClass extends Fragment {
    /**
     * Stays true until GetInstance calls setDebug, which happens before onCreate reads it for
     * SDKAgent.setDebug.
     */
    private boolean mIsDebug = true;
    /**
     * Nothing in this class resets it, so after the first GetInstance call later arguments to
     * GetInstance are ignored.
     */
    private static MyPluginClass Instance = null;
    private static final String TAG = "MyPlugin";
    private static final String USER_SP = "easy_user_data";
    private static final String USER_KEY_SHOW_POLICY = "isShowPolicy";

    /**
     * Read by ShowPolicy, the preference methods and the SDK lifecycle calls, all of which need it
     * non-null.
     */
    public Activity activity;
    public ICallUnity CallUnity;
    public GoogleBillingListener1 googleBillingListener1;
    /**
     * This class only reads it; null or empty counts as no purchases in hasBuyInApp(String) and
     * firstVerifyPurchase.
     */
    public List<Purchase> orders;
    /**
     * Null until initGoogleBillingUtil runs; each purchase and query method dereferences it.
     */
    GoogleBillingUtil googleBillingUtil = null;
    VerifyPurchaseUtil verifyPurchaseUtil = null;
    /**
     * Set by setSkuId, purchaseInApp and purchaseSubs, and read by hasBuyInApp(List).
     */
    public String currentPaurchseSKU = "";


    public void setCallUnity(ICallUnity callunity) {
        this.CallUnity = callunity;
    }

    public Activity GetCurrActivity() {
        return activity;
    }

    //得到当前 Plugn 的 单例
    public static MyPluginClass GetInstance(ICallUnity callunity, boolean isDebug) {
        if (Instance == null) {
            Instance = new MyPluginClass();
            Instance.setDebug(isDebug);      //开启debug模式
            Instance.setCallUnity(callunity);
            UnityPlayer.currentActivity.getFragmentManager().beginTransaction().add(Instance, TAG).commit();
        }
        return Instance;
    }


    //设置是否开启 Debug模式
    public void setDebug(boolean bDebug) {
        mIsDebug = bDebug;
        // Logs after the assignment, so setDebug(false) prints nothing while setDebug(true) prints
        // "setDebug:true".
        LogDebug("setDebug:" + bDebug);
    }

    //Debug 方式的 Log
    public void LogDebug(String str) {
        if (mIsDebug) {
            Log.i(TAG, str);
        }
    }

    //INFO 级别的 Log
    public void LogInfo(String str) {
        Log.i(TAG, str);
    }

    //WARN 级的 Log
    public void LogWarn(String str) {
        Log.w(TAG, str);
    }

    //Error 级别的 Log
    public void LogErr(String str) {
        Log.e(TAG, str);
    }

    //Debug 级别的 Log
    public void LogD(String str) {
        Log.d(TAG, str);
    }


    /**
     * 一些回调
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment is not recreated on rotation, so this onCreate, and with it SDK
        // initialisation, runs once per fragment.
        setRetainInstance(true);
        // Methods that use this.activity need onCreate to have run first. onAttach sets it again
        // when a recreated activity takes over the retained fragment.
        activity = getActivity();
        /** 1.初始化 YiFanSDK **/
        SDKAgent.autoShowPolicy(false); //false 禁止自动弹框(建议调用 showPolicy() 来显示隐私协议和同意 GDPR)
        SDKAgent.setDebug(mIsDebug);
        SDKAgent.open2SaveActiveTime(true);
        SDKAgent.setAdListener(new AdListener1(this));
        SDKAgent.setGDPRListener(new GDPRListener1(this));
        //拟定初始化广告的规则，必须调用
        SDKAgent.onCreate(this.activity, new InitCallback1(this));

        // Throws if no callback was set; GetInstance sets one before adding the fragment.
        CallUnity.onCreate();
        LogDebug("onCreate");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    public void ShowPolicy() {
        int isEu = SDKAgent.isEu();//Whether it is GDPR area return 1, return 0 is not
        boolean isShowPolicy = IsShowPolicy();
        Log.i(TAG, "debug-isEu = " + isEu);
        Log.i(TAG, "debug-IsShowPolicy = " + isShowPolicy);
        // The dialog appears only for the GDPR area while the stored flag is still false. Only
        // SetPolicyShow writes that flag, so until it is called, every ShowPolicy call in the EU
        // shows the dialog again.
        if (isEu == 1 && !isShowPolicy) {
            /**
             * 2.show content GDPR and Policy Dialog
             */
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "showPolicy");
                    SDKAgent.showPolicy();
                }
            });
        } else {
            Log.i(TAG, "no showPolicy");
        }
    }

    //Custom UserDefaults SetIsShowPolicy
    public void SetPolicyShow() {
        // Writes the same file and key that IsShowPolicy reads, so afterwards IsShowPolicy returns
        // true and ShowPolicy stops showing the dialog.
        SharedPreferences sharedPreferences = this.activity.getSharedPreferences(USER_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(USER_KEY_SHOW_POLICY, true);
        editor.commit();
        editor.apply();//异步，数据写入文件
    }

    //Custom UserDefaults IsShowPolicy
    public boolean IsShowPolicy() {
        SharedPreferences sharedPreferences = this.activity.getSharedPreferences(USER_SP, Context.MODE_PRIVATE);
        // Returns false when the key has never been written.
        return sharedPreferences.getBoolean(USER_KEY_SHOW_POLICY, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        CallUnity.onStart();
        LogDebug("onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        // SDKAgent and YFDataAgent are resumed and paused together with the host activity, before
        // Unity is told.
        SDKAgent.onResume(this.activity);
        YFDataAgent.onResume();
        CallUnity.onResume();
        LogDebug("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        SDKAgent.onPause(this.activity);
        YFDataAgent.onPause();
        CallUnity.onPause();
        LogDebug("onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        CallUnity.onStop();
        LogDebug("onStop");
    }

    @Override
    public void onDestroy() {
        // The SDKs are torn down before super.onDestroy; with a retained fragment this happens
        // only when the activity finishes for good.
        YFDataAgent.onDestroy();
        SDKAgent.onDestroy(this.activity);
        CallUnity.onDetach();
        LogDebug("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        LogDebug("onDetach");
        super.onDetach();
    }


    //是否可以显示广告
    public boolean hasVideo(String placement) {
        // Callers check this before showVideo for the same placement; the value is passed through
        // from SDKAgent.
        boolean has = SDKAgent.hasVideo(placement);
        LogDebug("hasVideo=" + has);
        return has;
    }

    //显示广告
    public void showVideo(String placement) {
        LogDebug("showVideo=" + placement);
        SDKAgent.showVideo(placement);
    }

    /*
     * Google中间件方法区
     */
    public void initVerifyPurchaseUtil(int maxVerifyTime) {
        // Uses getActivity, so the fragment must already be attached; maxVerifyTime is passed
        // through unchanged.
        verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
                .setMaxVerifyTime(maxVerifyTime)
                .setOnVerifyPurchaseListener(new VerifyPurchaseListener1(this))
                .build(this.getActivity());
        LogDebug("initVerifyPurchaseUtil verifyTime=" + maxVerifyTime);
    }

    public void initGoogleBillingUtil(
        boolean isDebug,
        boolean autoVerifyPurchase,
        List<String> inAppSKUS,
        List<String> subsSkus,
        boolean autoConsume) {
        googleBillingListener1 = new GoogleBillingListener1(this);
        // Both lists must be non-null, or toArray throws a NullPointerException.
        String[] arrayInApp = inAppSKUS.toArray(new String[inAppSKUS.size()]);
        String[] arraySubSku = subsSkus.toArray(new String[subsSkus.size()]);
        // With autoVerifyPurchase true, the verifier as it is now is passed, which is null if
        // initVerifyPurchaseUtil has not run. An empty subs list becomes null; for example, inApp
        // [a, b] with subs [] gives {a, b} and null.
        googleBillingUtil = GoogleBillingUtil.getInstance()
            .setDebugAble(isDebug)
            .setAutoVerifyPurchase(autoVerifyPurchase?verifyPurchaseUtil:null)
            .setInAppSKUS(arrayInApp)
            .setSubsSKUS(subsSkus.size() != 0?arraySubSku:null) //无订阅商品时传 null
            .setAutoConsumeAsync(autoConsume)//如果是全部自己处理，则不要开启这个
            .setOnStartSetupFinishedListener(googleBillingListener1)
            .setOnQueryFinishedListener(googleBillingListener1)
            .setOnQueryUnConsumeOrderListener(googleBillingListener1)
            .setOnPurchaseFinishedListener(googleBillingListener1)
            .setOnConsumeFinishedListener(googleBillingListener1)
            .setOnQueryHistoryQurchaseListener(googleBillingListener1)
            .setOnQueryPurchasesAsyncListener(googleBillingListener1)
            .build(this.getActivity());
        LogDebug("initGoogleBillingUtil isDebug="+isDebug+" ,mAutoRenewEnabled="+autoConsume+" inAppSKUS="+ Arrays.toString(arrayInApp) +" arraySubSku="+ Arrays.toString(arraySubSku));
    }

    //在 orders 中查找指定 skuid 的购买
    public Purchase hasBuyInApp(String skuid) {
        // Returns the first purchase whose SKU list contains skuid, or null. For example, orders
        // [P1{x}, P2{y, z}] with skuid "z" gives P2; a null skuid throws once a SKU is compared.
        if (orders != null) {
            if (orders.size() > 0) {
                LogDebug("hasBuyInApp hasBuyInApp1 skuid=" + skuid);
                for (Purchase p : orders) {
                    for (String str : p.getSkus()) {
                        if (skuid.equals(str))
                            return p;
                    }
                }
            }
        }
        return null;
    }

    //在给定列表中查找指定 skuid 的购买
    public Purchase hasBuyInApp(String skuid, List<Purchase> p) {
        if (p != null && p.size() > 0) {
            LogDebug("hasBuyInApp hasBuyInApp2 skuid=" + skuid);
            for (Purchase p1 : p) {
                for (String str : p1.getSkus()) {
                    if (skuid.equals(str))
                        return p1;
                }
            }
        }
        return null;
    }

    //在给定列表中查找当前购买 sku 的购买
    public Purchase hasBuyInApp(List<Purchase> p) {
        // Same search as the other overloads, but it matches against currentPaurchseSKU instead of
        // an argument.
        if (p != null && p.size() > 0) {
            LogDebug("hasBuyInApp hasBuyInApp1 currentPaurchseSKU=" + currentPaurchseSKU);
            for (Purchase p1 : p) {
                for (String str : p1.getSkus()) {
                    if (currentPaurchseSKU.equals(str))
                        return p1;
                }
            }
        }
        return null;
    }

    public void setSkuId(String skuid) {
        // Sets the SKU that hasBuyInApp(List) matches, without starting a purchase.
        currentPaurchseSKU = skuid;
    }

    //发起消耗性商品购买
    public void purchaseInApp(String skuid) {
        // The SKU is recorded before the flow starts so the matching purchase can be picked from
        // later results.
        currentPaurchseSKU = skuid;
        googleBillingUtil.purchaseInApp(this.getActivity(), skuid);
        LogDebug("purchaseInApp skuid=" + skuid);
    }

    //发起订阅型商品购买
    public void purchaseSubs(String skuid) {
        currentPaurchseSKU = skuid;
        googleBillingUtil.purchaseSubs(this.getActivity(), skuid);
        LogDebug("purchaseSubs skuid=" + skuid);
    }

    //查询应用内的已购买商品
    public void queryPurchasesInApp() {
        googleBillingUtil.queryPurchasesInApp();
        LogDebug("queryPurchasesInApp");
    }

    //查询订阅型商品
    public void queryPurchasesSubs() {
        googleBillingUtil.queryPurchasesSubs();
        LogDebug("queryPurchasesSubs");
    }

    //消耗固定token
    public void consumeAsync(String token) {
        googleBillingUtil.consumeAsync(token);
        LogDebug("consumeAsync purchaseToken=" + token);
    }


    //（应用内产品列表查询）
    public void queryInventoryInApp() {
        googleBillingUtil.queryInventoryInApp();
        LogDebug("queryInventoryInApp");
    }

    //（订阅类产品列表查询）
    public void queryInventorySubs() {
        googleBillingUtil.queryInventorySubs();
        LogDebug("queryInventorySubs");
    }

    //应用内购买历史查询
    public void queryHistoryInApp() {
        googleBillingUtil.queryHistoryInApp();
        LogDebug("queryHistoryInApp");
    }

    //更新完成订单状态
    public void updateStatus(String orderid, int code) {
        googleBillingUtil.updateStatus(orderid, code);
        LogDebug("updateStatus orderId=" + orderid + " status=" + code);
    }

    //订阅型购买历史查询
    public void queryHistorySubs() {
        googleBillingUtil.queryHistorySubs();
        LogDebug("queryHistorySubs");
    }

    //验证订阅是否有效
    public void isValidSubscription(String subSKU, String purchaseToken) {
        // Passes the listener created in initGoogleBillingUtil, so that method must run first.
        googleBillingUtil.isValidSubscription(subSKU, purchaseToken, googleBillingListener1);
        LogDebug("isValidSubscription subSKU="+subSKU+" purchaseToken="+purchaseToken);
    }
    //验证 orders 中的购买
    public void firstVerifyPurchase(int code) {
        // Verifies only when orders holds at least one purchase, but logs the code either way.
        if (orders != null) {
            if (orders.size() > 0) {
                verifyPurchase(code, orders);
            }
        }
        LogDebug("firstVerifyPurchase responseCode=" + code);
    }

    public void verifyPurchase(int code, List<Purchase> orders) {
        // verifyPurchaseUtil is null until initVerifyPurchaseUtil runs.
        verifyPurchaseUtil.verifyPurchase(code, orders);
        LogDebug("verifyPurchase responseCode=" + code+" p.size="+orders.size());
    }

    public void verifyPurchase(int code, Purchase purchase) {
        verifyPurchaseUtil.verifyPurchase(code, purchase);
        LogDebug("verifyPurchase responseCode=" + code+" p="+purchase.toString());
    }

    public void verifyPurchase(int code, Purchase purchase, String notes) {
        verifyPurchaseUtil.verifyPurchase(code, purchase, notes);
        LogDebug("verifyPurchase responseCode=" + code+" p="+purchase.toString()+" notes="+notes);
    }

    //------------------- class test start
    public void testClass() {
        Test t = new Test("测试test1", 5);
        CallUnity.onTest(t);

        List<Test> list = new ArrayList<Test>();
        // i runs from 1 to 7, so the list holds seven entries whose numbers match their index.
        for (int i=1;i<8;i++) {
            list.add(new Test("集合索引"+i, i));
        }
        CallUnity.onListTest(list);
    }

    public int CalculateAdd(int num1,int num2) {
        // int addition wraps on overflow; Integer.MAX_VALUE + 1 returns Integer.MIN_VALUE.
        return num1+num2;
    }
    //------------------- class test end
    public void SayHello() {
    }

    //数据采集
    //事件

    public void trackEvents(String event, String propertyJson) {
        LogDebug("trackEvents eventName="+event+" json="+propertyJson);
        // propertyJson is handed on as a string; this class does not parse or check it.
        YFDataAgent.trackEvents(event, propertyJson);
    }

    //更新用户属性
    public void trackUserSet(String userPropertyJson) {
        LogDebug("trackUserSet json="+userPropertyJson);
        // Like trackEvents, the JSON string goes to YFDataAgent unchanged.
        YFDataAgent.trackUserSet(userPropertyJson);
    }

    //自增用户属性
    public void trackUserAdd(String userPropertyJson) {
        LogDebug("trackUserAdd json="+userPropertyJson);
        YFDataAgent.trackUserAdd(userPropertyJson);
    }

    public void trackUserSetOnce(String userPropertyJson) {
        LogDebug("trackUserSetOnce json="+userPropertyJson);
        YFDataAgent.trackUserSetOnce(userPropertyJson);
    }

    public void setLoginAccount(String account, String type) {
        LogDebug("setLoginAccount bid="+account+" networkName="+type);
        YFDataAgent.setLoginAccount(account, type);
    }

    public void setExitTime(int seconds) {
        LogDebug("setExitTime seconds="+seconds);
        // seconds is logged and then passed through unchanged.
        YFDataAgent.setExitTime(seconds);


    }
}

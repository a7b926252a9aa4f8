/*
 * Prepares the app process for its SDKs. attachBaseContext installs MultiDex, then onCreate
 * initialises the yifants base SDK and the data agent with the agent's logging turned off. The
 * data agent's init result is only logged, so a failed init does not stop startup.
 */
package com.garvabex.clash.war.legion.battle.strategy;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.zenratra.sdk.dataacqu.YFDataAgent;
import com.zenratra.sdk.dataacqu.listener.AcquInitCallBack;
import com.yifants.sdk.BaseApplication;

public class GameApplication extends Application {
    public static final String TAG = "GameApplication";
    
    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.init(this);
        YFDataAgent.setLogSwitch(false);//false=disable,true=enable log
        YFDataAgent.init(this, new AcquInitCallBack() {
            
            @Override
            public void onInitSuccess() {
                Log.d(TAG, ">>> MyApplication_onInitSuccess");
            }

            @Override
            public void onInitFailed(String msg) {
                Log.d(TAG, ">>> MyApplication_onInitFailed");
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the secondary dex files are loaded before any
        // SDK class is used.
        MultiDex.install(base);
    }

}

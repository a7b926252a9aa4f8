/*
 * Reports SDK start-up progress to the game side; when start-up ends it first shows the privacy
 * policy, then notifies the game, then asks the SDK to load ads with the plugin's activity.
 */
package com.garvabex.clash.war.legion.mylibrary.impl;

import com.garvabex.clash.war.legion.mylibrary.MyPluginClass;
import com.yifants.sdk.InitCallback;
import com.yifants.sdk.SDKAgent;

//初始化回调
public class InitCallback1 implements InitCallback
{
    private MyPluginClass _pluginClass;

    public InitCallback1(MyPluginClass mpc)
    {
        this._pluginClass = mpc;
    }

    @Override
    public void onStart()
    {
        _pluginClass.CallUnity.onYiFanSdkStart();
        _pluginClass.LogDebug("InitCallback1 onStart");
    }



    @Override
    public void onEnd()
    {
        _pluginClass.ShowPolicy();

        _pluginClass.CallUnity.onYiFanSdkEnd();
        SDKAgent.onLoadAds(_pluginClass.getActivity());//初始化后会立即加载广告


        _pluginClass.LogDebug("InitCallback1 onEnd");
    }


}

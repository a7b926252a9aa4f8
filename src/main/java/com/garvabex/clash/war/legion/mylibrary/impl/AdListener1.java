/*
 * Relays ad lifecycle callbacks from the ad SDK to the game side. Each override reads the name,
 * type, page and adId fields of the AdBase it gets and passes them to the method of the same name
 * on myPluginClass.CallUnity. It then writes a debug line through myPluginClass.LogDebug. The
 * class keeps no state beyond the plugin reference, so each callback is handled on its own, in
 * whatever order the SDK delivers it.
 */
package com.garvabex.clash.war.legion.mylibrary.impl;

import com.garvabex.clash.war.legion.mylibrary.MyPluginClass;
import com.yifants.ads.model.AdBase;
import com.yifants.nads.model.AdsData;
import com.yifants.sdk.AdListener;

//第三方广告回调
public class AdListener1 extends  AdListener
{
    /**
     * Owner that supplies both the CallUnity bridge and the logger. The constructor sets it once
     * and nothing checks it for null, so a null here makes every callback throw.
     */
    private MyPluginClass myPluginClass;

    public AdListener1(MyPluginClass myPluginClass)
    {
        this.myPluginClass = myPluginClass;
    }

    @Override
    public void onAdLoadSucceeded(AdBase adBase)
    {
        // Unlike the overrides from onAdInit on, the first three handlers do not call the
        // superclass method before forwarding.
        this.myPluginClass.CallUnity.onAdLoadSucceeded(adBase.name,adBase.type,adBase.page,adBase.adId);
        myPluginClass.LogDebug("onAdLoadSucceeded=" + "name:" + adBase.name + " type:" + adBase.type + " page=" + adBase.page + " id:" + adBase.adId);
    }

    @Override
    public void onAdNoFound(AdBase adBase)
    {
        this.myPluginClass.CallUnity.onAdNoFound(adBase.name,adBase.type,adBase.page,adBase.adId);
        myPluginClass.LogDebug("onAdNoFound=" + "name:" + adBase.name + " type:" + adBase.type + " page=" + adBase.page + " id:" + adBase.adId);
    }

    @Override
    public void onAdError(AdBase adBase, String s, Exception e)
    {
        // Only the message s is passed on and logged; the Exception argument is not used here, so
        // its details never reach the game side.
        this.myPluginClass.CallUnity.onAdError(adBase.name,adBase.type,adBase.page,adBase.adId, s);
        myPluginClass.LogDebug("onAdError=" + "name:" + adBase.name + " type:" + adBase.type + " page=" + adBase.page + " id:" + adBase.adId + " message:" + s);
    }

    @Override
    public void onAdInit(AdBase adBase, String s)
    {
        super.onAdInit(adBase, s);
        // s goes to the game side but is left out of the log line below.
        this.myPluginClass.CallUnity.onAdInit(adBase.name,adBase.type,adBase.page,adBase.adId, s);
        myPluginClass.LogDebug("onAdInit=" + "name:" + adBase.name + " type:" + adBase.type + " page=" + adBase.page + " id:" + adBase.adId );
    }

    @Override
    public void onAdStartLoad(AdBase adBase)
    {
        super.onAdStartLoad(adBase);
        this.myPluginClass.CallUnity.onAdStartLoad(adBase.name,adBase.type,adBase.page,adBase.adId);
        myPluginClass.LogDebug("onAdStartLoad=" + "name:" + adBase.name + " type:" + adBase.type + " page=" + adBase.page + " id:" + adBase.adId );
    }

    @Override
    public void onAdShow(AdBase adBase)
    {
        super.onAdShow(adBase);
        // The cast needs the SDK to pass an AdsData here; any other AdBase subtype throws
        // ClassCastException before the game is told the ad was shown.
        AdsData adsData = (AdsData) adBase;
        // score is the only extra value sent for this event, and the log line does not include it.
        double score = adsData.score;
        this.myPluginClass.CallUnity.onAdShow(adBase.name,adBase.type,adBase.page,adBase.adId, score);
        myPluginClass.LogDebug("onAdShow=" + "name:" + adBase.name + " type:" + adBase.type + " page=" + adBase.page + " id:" + adBase.adId );
    }

    @Override
    public void onAdView(AdBase adBase)
    {
        super.onAdView(adBase);
        this.myPluginClass.CallUnity.onAdView(adBase.name,adBase.type,adBase.page,adBase.adId);
        myPluginClass.LogDebug("onAdView=" + "name:" + adBase.name + " type:" + adBase.type + " page=" + adBase.page + " id:" + adBase.adId );
    }

    @Override
    public void onAdClicked(AdBase adBase)
    {
        super.onAdClicked(adBase);
        this.myPluginClass.CallUnity.onAdClicked(adBase.name,adBase.type,adBase.page,adBase.adId);
        myPluginClass.LogDebug("onAdClicked=" + "name:" + adBase.name + " type:" + adBase.type + " page=" + adBase.page + " id:" + adBase.adId );
    }

    @Override
    public void onAdViewEnd(AdBase adBase)
    {
        super.onAdViewEnd(adBase);
        this.myPluginClass.CallUnity.onAdViewEnd(adBase.name,adBase.type,adBase.page,adBase.adId);
        myPluginClass.LogDebug("onAdViewEnd=" + "name:" + adBase.name + " type:" + adBase.type + " page=" + adBase.page + " id:" + adBase.adId );
    }

    @Override
    public void onAdClosed(AdBase adBase)
    {
        super.onAdClosed(adBase);
        this.myPluginClass.CallUnity.onAdClosed(adBase.name,adBase.type,adBase.page,adBase.adId);
        myPluginClass.LogDebug("onAdClosed=" + "name:" + adBase.name + " type:" + adBase.type + " page=" + adBase.page + " id:" + adBase.adId );
    }

    @Override
    public void onRewarded(AdBase adBase)
    {
        super.onRewarded(adBase);
        this.myPluginClass.CallUnity.onRewarded(adBase.name,adBase.type,adBase.page,adBase.adId);
        myPluginClass.LogDebug("onRewarded=" + "name:" + adBase.name + " type:" + adBase.type + " page=" + adBase.page + " id:" + adBase.adId );

    }
}

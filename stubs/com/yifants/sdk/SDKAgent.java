// Stand-in for the outside ad and GDPR SDK, which can't be had here. Init calls back at once, the
// policy dialog asks agree or disagree, and one rewarded video at a time is "loaded" and "shown" by
// sending the ad events; no ad network is reached and nothing is drawn.
package com.yifants.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.yifants.ads.model.AdBase;
import com.yifants.nads.model.AdsData;

import java.util.Arrays;
import java.util.List;

public class SDKAgent {
    private static final List<String> EU_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL",
            "PL", "PT", "RO", "SK", "SI", "ES", "SE");

    static boolean autoShowPolicy;
    static boolean debug;
    static boolean saveActiveTime;
    private static Activity activity;
    private static AdListener adListener;
    private static GDPRListener gdprListener;
    private static AdsData loadedVideo;

    public static void autoShowPolicy(boolean show) {
        autoShowPolicy = show;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void open2SaveActiveTime(boolean save) {
        saveActiveTime = save;
    }

    public static void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public static void setGDPRListener(GDPRListener listener) {
        gdprListener = listener;
    }

    public static void onCreate(Activity act, InitCallback callback) {
        activity = act;
        loadedVideo = null;
        callback.onStart();
        callback.onEnd();
    }

    /** 1 when the device's country is an EU member, else 0. */
    public static int isEu() {
        String country = activity.getResources().getConfiguration().getLocales().get(0).getCountry();
        return EU_COUNTRIES.contains(country) ? 1 : 0;
    }

    public static void showPolicy() {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy policy")
                .setMessage("Do you agree to the privacy policy and to personalised ads?")
                .setCancelable(false)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gdprListener.agree();
                    }
                })
                .setNegativeButton("Disagree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gdprListener.disagree();
                    }
                })
                .show();
    }

    public static void onLoadAds(Activity act) {
        AdsData ad = new AdsData();
        ad.name = "stand-in";
        ad.type = "video";
        ad.adId = "rewarded-video";
        adListener.onAdStartLoad(ad);
        loadedVideo = ad;
        adListener.onAdLoadSucceeded(ad);
    }

    public static boolean hasVideo(String placement) {
        return loadedVideo != null;
    }

    public static void showVideo(String placement) {
        AdsData ad = loadedVideo;
        if (ad == null) {
            AdBase none = new AdBase();
            none.type = "video";
            none.page = placement;
            adListener.onAdNoFound(none);
            return;
        }
        loadedVideo = null;
        ad.page = placement;
        // All five events reach the listener within this single call, one after another, and
        // another video is loaded at once; a real rewarded video sends them over the time the ad
        // plays and the user closes it.
        adListener.onAdShow(ad);
        adListener.onAdView(ad);
        adListener.onRewarded(ad);
        adListener.onAdViewEnd(ad);
        adListener.onAdClosed(ad);
        onLoadAds(activity);
    }

    public static void onResume(Activity act) {
    }

    public static void onPause(Activity act) {
    }

    public static void onDestroy(Activity act) {
        activity = null;
    }
}

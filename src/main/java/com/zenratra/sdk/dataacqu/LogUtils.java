/*
 * Writes debug and error lines under one fixed tag to the Android log, dropping them while the
 * package-wide logSwitch is false; a null message prints as "null".
 */
package com.zenratra.sdk.dataacqu;

import android.util.Log;

/**
 * The SDK's log. Silent while YFDataAgent.setLogSwitch(false) is in force.
 */
public class LogUtils {
    private static final String TAG = "YFDataAgent";
    static boolean logSwitch = true;

    public static void d(String msg) {
        if (logSwitch) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (logSwitch) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}

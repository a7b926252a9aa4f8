package com.zenbevio.fk;

import android.app.Activity;

import com.zenbevio.ki.Initializer;

public class e {
    /**
     * Runs the start-up initializer with the application context of the launching activity.
     */
    public static void r(Activity activity) {
        Initializer.init(activity.getApplicationContext());
    }
}

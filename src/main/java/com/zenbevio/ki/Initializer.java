package com.zenbevio.ki;

import android.content.Context;

/**
 * Placeholder class whose init method does nothing.
 */
public class Initializer {

    /**
     * This does nothing.
     *
     * @param applicationContext The context to do nothing.
     */
    public static void init(Context applicationContext) {
    }
}

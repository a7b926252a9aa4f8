// Stand-in for the outside ad SDK's application set-up, which can't be had here: keeps the application.
package com.yifants.sdk;

import android.app.Application;

public class BaseApplication {
    static Application application;

    public static void init(Application app) {
        application = app;
    }
}

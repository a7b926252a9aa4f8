// Stand-in for the outside ad SDK's init callback, which can't be had here.
package com.yifants.sdk;

public interface InitCallback {
    void onStart();

    void onEnd();
}

// Stand-in for the outside ad SDK's GDPR answer listener, which can't be had here.
package com.yifants.sdk;

public interface GDPRListener {
    void agree();

    void disagree();
}

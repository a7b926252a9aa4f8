package com.zenratra.sdk.dataacqu.listener;

/**
 * Result of YFDataAgent.init: success once a collection host is known, failure when there is no
 * network or no host.
 */
public interface AcquInitCallBack {
    void onInitSuccess();

    void onInitFailed(String msg);
}

/*
 * Holds the target URL of one HTTP call, which HttpClient passes unchanged to java.net.URL.
 */
package com.zenratra.utils.http;

public class Request {
    public final String url;

    public Request(String url) {
        this.url = url;
    }
}

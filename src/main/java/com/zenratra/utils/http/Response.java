/*
 * Carries the HTTP status code that HttpClient reads back from one call.
 */
package com.zenratra.utils.http;

public class Response {
    public int responseCode;
}

/*
 * Sends one HTTP request per call on a fresh HttpURLConnection and returns only its status code in
 * a Response. head sends no body, and post writes its body as UTF-8 JSON. Both use 10-second
 * connect and read timeouts, and the connection is disconnected in finally whether the call
 * returns or throws.
 */
package com.zenratra.utils.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP on HttpURLConnection: HEAD to probe a host, POST to send data to it.
 */
public class HttpClient {
    private static final int TIMEOUT_MS = 10000;

    public static Response head(Request request) throws IOException {
        return execute(request, "HEAD", null);
    }

    public static Response post(Request request, String body) throws IOException {
        return execute(request, "POST", body);
    }

    private static Response execute(Request request, String method, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Output is turned on only for a non-null body, so a HEAD request writes nothing.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            Response response = new Response();
            // getResponseCode also returns 4xx and 5xx codes, so only transport failures surface
            // as IOException.
            response.responseCode = connection.getResponseCode();
            return response;
        } finally {
            connection.disconnect();
        }
    }
}

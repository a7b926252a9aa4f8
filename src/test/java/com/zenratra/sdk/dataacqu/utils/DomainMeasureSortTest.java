/*
 * Tests DomainMeasureSort.startSort against real loopback sockets. The first case ranks a local
 * HTTP server that answers 200 with no body ahead of a port where nothing listens, and then checks
 * that the status is 0. The second case checks that an empty list and a null list each give the
 * callback null before startSort returns, because the results are read without any wait.
 */
package com.zenratra.sdk.dataacqu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DomainMeasureSortTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void anAnsweringHostComesBeforeOneThatDoesNot() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        int closedPort;
        // Binding port 0 lets the system choose a free port, and closing the socket at the end of
        // the try leaves that port without a listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String dead = "http://127.0.0.1:" + closedPort;
        String alive = "http://127.0.0.1:" + server.getAddress().getPort();
        CompletableFuture<List<String>> sorted = new CompletableFuture<>();
        try {
            DomainMeasureSort.getSortUtil().startSort(context, Arrays.asList(dead, alive), sorted::complete);
            // The timed get makes the test fail after ten seconds instead of hanging if the
            // callback never fires.
            assertEquals(Arrays.asList(alive, dead), sorted.get(10, TimeUnit.SECONDS));
            assertEquals(0, DomainMeasureSort.domainMeasureSortStatus);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void noHostsGiveNullAtOnce() {
        List<List<String>> results = new ArrayList<>();
        DomainMeasureSort.getSortUtil().startSort(context, Collections.<String>emptyList(), results::add);
        DomainMeasureSort.getSortUtil().startSort(context, null, results::add);
        assertEquals(Arrays.asList(null, null), results);
    }
}

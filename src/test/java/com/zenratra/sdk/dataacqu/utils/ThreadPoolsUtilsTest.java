/*
 * Checks that ThreadPoolsUtils.execute runs a task on a pool thread whose name starts with
 * "MangoTask #", and waits at most five seconds for the task to report its thread name.
 */
package com.zenratra.sdk.dataacqu.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class ThreadPoolsUtilsTest {
    @Test
    public void executeRunsTheTaskOnThePoolsOwnThread() throws Exception {
        CompletableFuture<String> thread = new CompletableFuture<>();
        ThreadPoolsUtils.getInstance().execute(() -> thread.complete(Thread.currentThread().getName()));
        assertTrue(thread.get(5, TimeUnit.SECONDS).startsWith("MangoTask #"));
    }
}

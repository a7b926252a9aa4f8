/*
 * Orders hosts by probing each one with an HTTP HEAD on its own thread. Hosts that answer 200 join
 * the result queue as soon as their probe ends. Other hosts wait three seconds before joining, and
 * hosts whose probe throws an unchecked exception are left out. A watcher thread waits on the
 * latch until every probe has finished, then hands the queue's order to CallHostsDomain and sets
 * domainMeasureSortStatus to 0. With no network, or a null or empty list, the callback gets null
 * at once on the caller's thread.
 */
package com.zenratra.sdk.dataacqu.utils;

import android.content.Context;

import com.zenratra.sdk.dataacqu.LogUtils;
import com.zenratra.utils.http.HttpClient;
import com.zenratra.utils.http.Request;
import com.zenratra.utils.http.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DomainMeasureSort {

    private static DomainMeasureSort domainMeasureSort;

    public interface CallHostsDomain {
        void callHostList(List<String> hostList);
    }

    private List<String> oldList = new ArrayList<>();
    private ArrayBlockingQueue<String> blockingQueue;
    private ExecutorService service;
    private CountDownLatch latch;
    /**
     * Static, so it is shared by every instance; it stays -1 if the watcher thread throws before
     * finishing.
     */
    public static int domainMeasureSortStatus;//-1=sorting、0=success
    private CallHostsDomain callHosts;

    private DomainMeasureSort() {
    }

    public static DomainMeasureSort getSortUtil() {
        if (null == domainMeasureSort) {
            domainMeasureSort = new DomainMeasureSort();
        }
        // Each call returns a fresh instance, so separate sorts do not share queue, latch or pool.
        return new DomainMeasureSort();
    }

    /**
     * One task per host. It puts its host into the queue once, unless its probe throws, and always
     * counts the latch down.
     */
    class WorkRunnable implements Runnable {

        private String host;

        public WorkRunnable(String host) {
            this.host = host;
        }

        @Override
        public void run() {
            try {
                long startTime = System.currentTimeMillis();
                Response response = httpHead(host);
                long endTime = System.currentTimeMillis();
                LogUtils.d(" =>" + host + " use time" + (endTime - startTime));
                // unreachable or failing hosts are delayed so they end up later in the queue
                if (null==response ||  response.responseCode != 200) {
                    Thread.sleep(3000);
                }
                // The queue's capacity equals the host count and each task puts at most once, so
                // put does not block.
                blockingQueue.put(host);
            } catch (InterruptedException | RuntimeException ex) {
                ex.printStackTrace();
                LogUtils.e(ex.getMessage());
            } finally {
                // Counting down in finally lets the latch reach zero even when a probe fails;
                // otherwise the watcher would wait forever.
                latch.countDown();
            }
        }
    }

    public void startSort(Context ctx, List<String> oldHostList, CallHostsDomain callHosts) {
        if (!NetworkUtils.isNetworkAvailable(ctx)) {
            callHosts.callHostList(null);
            return;
        }
        if (null != oldHostList && oldHostList.size() != 0) {
            this.callHosts = callHosts;
            this.oldList = oldHostList;
            this.domainMeasureSortStatus = -1;
            // One thread per host runs all probes at once; for example, three hosts give three
            // threads, a latch of 3 and a queue capacity of 3.
            service = Executors.newFixedThreadPool(oldHostList.size());
            latch = new CountDownLatch(oldHostList.size());
            blockingQueue = new ArrayBlockingQueue<String>(oldHostList.size());
            for (int i = 0; i < oldHostList.size(); i++) {
                service.execute(new WorkRunnable(oldHostList.get(i)));
            }

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        latch.await();
                        // All tasks have finished by now, so shutdownNow only releases the pool's
                        // threads.
                        service.shutdownNow();
                        // The callback runs on the watcher thread. The list is in completion
                        // order: a at 120 ms, b at 40 ms and a failing c give [b, a, c], with c
                        // added after at least 3 s.
                        callHosts.callHostList(copyIterator(blockingQueue.iterator()));
                        domainMeasureSortStatus = 0;
                        LogUtils.d(" Domain Measure Sort success");
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e(" main Thread Exception: " + e.getMessage());
                    }
                }
            });
            thread.start();
        } else {
            callHosts.callHostList(null);
        }
    }

    private <T> List<T> copyIterator(Iterator<T> iter) {
        // Copies the queue into a plain list for the callback.
        List<T> copy = new ArrayList<T>();
        while (iter.hasNext())
            copy.add(iter.next());
        return copy;
    }

    private Response httpHead(String url) {
        Request request = new Request(url);
        try {
            // An IOException becomes null, which WorkRunnable treats the same as a non-200 reply.
            return HttpClient.head(request);
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
            return null;
        }

    }

}

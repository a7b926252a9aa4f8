/*
 * Lazily created process-wide executor. getInstance is synchronized so only one ThreadPoolsUtils
 * is built, and its constructor fills the static THREAD_POOL_EXECUTOR that execute submits to.
 */
package com.zenratra.sdk.dataacqu.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolsUtils {
    private static String TAG = "ThreadPoolsUtils";

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors(); // 逻辑CPU数
    private static final int CORE_POOL_SIZE = CPU_COUNT;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2;
    private static final int KEEP_ALIVE_SECONDS = 60; // 非核心线程闲置时的超时时长

    /**
     * The queue is bounded at the core size. With 4 CPUs, four tasks get core threads, the next
     * four wait in the queue, and four more start extra threads up to 8. That caps accepted tasks
     * at 12, and a 13th throws RejectedExecutionException under ThreadPoolExecutor's default
     * policy.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(CORE_POOL_SIZE);
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        // 使用AtomicInteger原子类来保证数据完整性
        private final AtomicInteger mCount = new AtomicInteger(1);
        public Thread newThread(Runnable r) {
            // The atomic counter gives each thread a unique number starting at 1, even when
            // threads are created concurrently.
            return new Thread(r, "MangoTask #" + mCount.getAndIncrement());
        }
    };

    private static ExecutorService THREAD_POOL_EXECUTOR ;

    private void initThreadPool() {
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
    }

    // 单例模式
    private static ThreadPoolsUtils instance;
    private ThreadPoolsUtils() {
        initThreadPool();
    }
    public static synchronized ThreadPoolsUtils getInstance() {
        if (null == instance) {
            instance = new ThreadPoolsUtils();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        // Runs the task asynchronously on a pool thread; when the pool is saturated, the rejection
        // is thrown in the caller.
        THREAD_POOL_EXECUTOR.execute(runnable);
    }

}

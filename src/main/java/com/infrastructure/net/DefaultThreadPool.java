/*
 * A lazily created executor shared across the process, with four fixed threads. Tasks beyond four
 * wait in the pool's queue.
 */
package com.infrastructure.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 执行网络请求的线程池.
 */
public class DefaultThreadPool {

    private static DefaultThreadPool instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    /**
     * synchronized so two threads calling it first cannot create two pools.
     */
    public static synchronized DefaultThreadPool getInstance() {
        if (instance == null) {
            instance = new DefaultThreadPool();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}

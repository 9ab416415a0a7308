/*
 * Lazily built singleton around a single-thread executor, so tasks from any caller run one at a
 * time.
 */
package com.zenrefen.ares.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the analytics uploads, so tasks run in the order they were given.
 */
public class ThreadExecutor {

    private static ThreadExecutor instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ThreadExecutor() {
    }

    /**
     * synchronized so that racing first calls make only one instance and therefore one worker
     * thread.
     */
    public synchronized static ThreadExecutor getInstance() {
        if (instance == null) {
            instance = new ThreadExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}

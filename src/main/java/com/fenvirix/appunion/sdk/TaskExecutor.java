/*
 * forName is the only way in: it looks the name up under the class lock and builds a daemon
 * single-thread executor when none exists. Callers such as ImageLoader then submit work to that
 * executor directly.
 */
package com.fenvirix.appunion.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Named background executors: one thread per name, made on first use and kept, so the tasks of
 * one name run one after another.
 */
public final class TaskExecutor {

    /**
     * Guarded by the class lock that forName takes; entries are never removed and executors are
     * never shut down here.
     */
    private static final Map<String, ExecutorService> executors = new HashMap<>();

    private TaskExecutor() {
    }

    /**
     * synchronized so two first calls with the same name cannot each make an executor.
     */
    public static synchronized ExecutorService forName(final String name) {
        ExecutorService executor = executors.get(name);
        if (executor == null) {
            // A single-thread executor starts a fresh thread when a task's exception ends the old
            // one, so one failing task does not stop that name's queue.
            executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    // The thread carries the executor's name, for example imageLoader.
                    Thread thread = new Thread(r, name);
                    // Daemon, so an idle executor does not keep the process alive.
                    thread.setDaemon(true);
                    return thread;
                }
            });
            executors.put(name, executor);
        }
        return executor;
    }
}

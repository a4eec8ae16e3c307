/*
 * Callable that returns the same int, boxed, on every call; it fits wherever a Callable<Integer>
 * is wanted, such as FallbackValue's fallback.
 */
package com.tz.gg.appproxy.lockconfig;

import java.util.concurrent.Callable;

/**
 * Always yields the int it was given.
 */
public final class DefaultIntValue<V> implements Callable<Integer> {

    private final int value;

    public DefaultIntValue(int value) {
        this.value = value;
    }

    @Override
    public final Integer call() {
        return value;
    }
}

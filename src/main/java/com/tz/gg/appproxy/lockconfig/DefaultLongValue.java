/*
 * Callable that returns the same long, boxed, on every call; it fits wherever a Callable<Long> is
 * wanted, such as FallbackValue's fallback.
 */
package com.tz.gg.appproxy.lockconfig;

import java.util.concurrent.Callable;

/**
 * Always yields the long it was given.
 */
public final class DefaultLongValue<V> implements Callable<Long> {

    private final long value;

    public DefaultLongValue(long value) {
        this.value = value;
    }

    @Override
    public final Long call() {
        return value;
    }
}

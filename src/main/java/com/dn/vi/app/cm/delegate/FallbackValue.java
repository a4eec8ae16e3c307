/*
 * Kotlin property delegate written in Java: Kotlin calls getValue on each read of a property
 * delegated to it. The first read that succeeds fixes the value for all later reads.
 */
package com.dn.vi.app.cm.delegate;

import java.util.concurrent.Callable;

import kotlin.reflect.KProperty;

/**
 * A property value worked out on its first read and kept: the provider's value, or the fallback's
 * when the provider gives null.
 */
public class FallbackValue<T> {

    private final Callable<T> fallback;
    private final Callable<T> provider;
    private transient boolean resolved;
    private transient T value;

    public FallbackValue(Callable<T> fallback, Callable<T> provider) {
        this.fallback = fallback;
        this.provider = provider;
    }

    public T getValue(Object thisRef, KProperty<?> property) {
        if (!resolved) {
            try {
                T provided = provider.call();
                // The fallback runs only when the provider gives null; a null from the fallback is
                // kept as the value.
                value = provided != null ? provided : fallback.call();
            } catch (Exception e) {
                // A throwing provider or fallback leaves resolved false, so the next read tries
                // both again.
                throw new IllegalStateException("cannot resolve " + property.getName(), e);
            }
            resolved = true;
        }
        return value;
    }
}

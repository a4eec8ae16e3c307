/*
 * Supplies the wifi delay candidate for LockConfig's DelayedValue: an empty or "0" string maps to
 * null and anything else goes through toLongOrNull, yet the source string is empty, so the result
 * comes from the null branch.
 */
package com.tz.gg.appproxy.lockconfig;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Has no configured value of its own, so it always yields null.
 */
public final class FirstWifiDelayCallable<V> implements Callable<Long> {
    @Override
    public final Long call() {
        String string = "";
        String origin = ((string == null) || (string.length() == 0)) ? null : string;
        if (origin == null || Intrinsics.areEqual(origin, "0")) {
            origin = null;
        }
        if (origin != null) {
            return StringsKt.toLongOrNull(origin);
        }
        return null;
    }
}

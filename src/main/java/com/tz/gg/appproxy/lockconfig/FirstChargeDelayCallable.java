package com.tz.gg.appproxy.lockconfig;

import java.util.concurrent.Callable;

/**
 * Has no configured value of its own, so it always yields null.
 */
public final class FirstChargeDelayCallable<V> implements Callable<Long> {
    @Override
    public final Long call() {
        // The empty string becomes null on the next line, so neither the "0" check nor the
        // conversion ever runs.
        String string = "";
        String origin = ((string == null) || (string.length() == 0)) ? null : string;
        if (origin == null || o000o000.o00OooOo.ooO00oo0.o0000OOO_2.oOOOoOoO(origin, "0")) {
            origin = null;
        }
        if (origin != null) {
            Long aLong = o000o000.oO000oO.o0000OOO_2.oooo0o0o(origin);
            return aLong;
        }
        return null;
    }
}

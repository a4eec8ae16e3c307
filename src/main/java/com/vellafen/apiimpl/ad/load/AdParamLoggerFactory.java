package com.vellafen.apiimpl.ad.load;

import o000o000.o00OooOo.ooO00oo0.oO0O00oo_2;

/**
 * Creates a new AdParamLogger on every invoke. The single INSTANCE serves as the shared factory.
 */
final class AdParamLoggerFactory extends oO0O00oo_2<AdParamLogger> implements o000o000.o00OooOo.oO00ooO.o0o00oO0<AdParamLogger> {

    public static final AdParamLoggerFactory INSTANCE = new AdParamLoggerFactory();

    AdParamLoggerFactory() {
        super(0);
    }

    @Override
    public final AdParamLogger invoke() {
        return new AdParamLogger();
    }
}

/*
 * A zero-argument Kotlin function that builds a new AdParamLogger each time it is invoked. Its
 * single INSTANCE is what AdParamLogger's static block hands to LazyKt.lazy.
 */
package com.vellafen.apiimpl.ad.load;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AdParamLoggerFactory extends Lambda<AdParamLogger> implements Function0<AdParamLogger> {

    public static final AdParamLoggerFactory INSTANCE = new AdParamLoggerFactory();

    AdParamLoggerFactory() {
        // An arity of 0 matches Function0.
        super(0);
    }

    @Override
    public final AdParamLogger invoke() {
        return new AdParamLogger();
    }
}

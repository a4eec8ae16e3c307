/*
 * Contract for a single pending ad load. It exposes its ad data, takes the item that will load it,
 * receives status changes with a description, and holds a callback that is told whether the load
 * succeeded. AdLoadDefaults supplies a description when the caller omits one.
 */
package com.vellafen.apiimpl.ad.load;

import com.vellafen.api.base.ad.model.bean.AdData;
import com.vellafen.apiimpl.ad.core.item.AdItem;
import com.vellafen.apiimpl.ad.status.AdStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdLoad {

    @NotNull
    AdData getAdData();

    void setAdItem(@Nullable AdItem adItem);

    void setAdStatus(@NotNull AdStatus adStatus, @NotNull String desc);

    void setLoadCallback(@Nullable Function1<? super Boolean, Unit> result);

    final class AdLoadDefaults {
        /**
         * When bit 2 of mask is set, desc is replaced by an empty string. For example, mask 2 with
         * desc null forwards "". A non-null marker is rejected with an exception.
         */
        public static void setAdStatus(final AdLoad adLoad, final AdStatus adStatus, String desc, final int mask, final Object marker) {
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setAdStatus");
            adLoad.setAdStatus(adStatus, (mask & 2) != 0 ? "" : desc);
        }
    }
}

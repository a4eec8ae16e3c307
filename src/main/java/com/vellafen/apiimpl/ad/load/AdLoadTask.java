/*
 * A load task tied to one AdItemBean. register copies the bean's level and adds the task to
 * AdTaskManager. Every status change first goes through BaseAdLoad's handling and then to the
 * supplied consumer. On LOAD_END the current position config is applied at the task's level; on
 * SHOW_SUCCESS the task is marked shown and finished. destroy releases the item and then
 * unregisters the task.
 */
package com.vellafen.apiimpl.ad.load;

import com.vellafen.api.base.ad.AdConfigRepository;
import com.vellafen.api.base.ad.model.bean.AdData;
import com.vellafen.api.base.ad.model.bean.AdItemBean;
import com.vellafen.api.func.Consumer2;
import com.vellafen.apiimpl.ad.core.AdTaskManager;
import com.vellafen.apiimpl.ad.core.item.AdItem;
import com.vellafen.apiimpl.ad.status.AdStatus;

import org.jetbrains.annotations.NotNull;

public final class AdLoadTask extends BaseAdLoad {

    private final AdItemBean item;
    private final AdData data;
    private final Consumer2<AdStatus, String> consumer;

    @Override
    public AdData getData() {
        return data;
    }

    public AdLoadTask(@NotNull AdItemBean item,
                      @NotNull AdData data,
                      @NotNull Consumer2<AdStatus, String> consumer) {
        super(data);
        this.item = item;
        this.data = data;
        this.consumer = consumer;
    }

    public final void register() {
        // The level must be set before addTask, so the manager sees the bean's level.
        setLevel(item.getLevel());
        AdTaskManager.Companion.getInstance().addTask(this);
    }

    @Override
    public void destroy() {
        // The item is destroyed before the base cleanup runs, while getAdItem still returns it.
        AdItem adItem = getAdItem();
        if (adItem != null) adItem.destroy();
        super.destroy();
        AdTaskManager.Companion.getInstance().removeTask(this);
    }

    @Override
    public void onAdStatusChanged(@NotNull AdStatus adStatus, @NotNull String desc) {
        super.onAdStatusChanged(adStatus, desc);
        // The consumer receives every status, including statuses the switch ignores, and only
        // after the base class has processed it.
        consumer.accept(adStatus, desc);
        switch (adStatus) {
            case LOAD_END:
                // The config is looked up again by position name on each LOAD_END, so the latest
                // repository values are applied.
                applyConfig(getLevel(), AdConfigRepository.Companion.getInstance().getPositionConfig(getData().getPositionName()));
                break;
            case SHOW_SUCCESS:
                markShown();
                BaseAdLoad.finish(this, true, false, 2, null);
                break;
        }
    }
}

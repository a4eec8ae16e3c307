/*
 * Drives AdLoadTask through its states, with ADManager.fill deciding which positions load
 * successfully. task builds a task, registers it, and records each status it reports as
 * "label:STATUS" in heard. The main looper is stepped or idled to control when queued loads and
 * posted answers run. sdkLoads counts the load lines the load manager writes for a name, which
 * separates real loads from cache hits. Together the tests cover queueing per name, failure, cache
 * reuse and expiry, interrupts, removal, showing, and a level dropped from the config.
 */
package com.vellafen.apiimpl.ad.load;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vellafen.api.base.ad.AdConfigRepository;
import com.vellafen.api.base.ad.model.bean.AdData;
import com.vellafen.api.base.ad.model.bean.AdItemBean;
import com.vellafen.api.base.ad.opt.AdOptManager;
import com.vellafen.apiimpl.ad.status.AdStatus;
import com.vimedia.ad.common.ADManager;
import com.vimedia.ad.common.ADParam;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Each test uses its own name (queue and cache) and positions: the singletons outlive a test. */
@RunWith(RobolectricTestRunner.class)
public class AdLoadTaskTest {

    private final List<String> heard = new ArrayList<>();
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    private static void fill(String position) {
        ADManager.getInstance().fill(new ADParam(position, "natbanner", "s", "gdt", 1));
    }

    /**
     * level becomes the AdItemBean's level, which the last test matches against the position's
     * config.
     */
    private AdLoadTask task(String label, String name, String position, int level) {
        AdLoadTask task = new AdLoadTask(new AdItemBean(level), new AdData(name, position),
                (status, desc) -> heard.add(label + ":" + status));
        // register reports LOADING at once, but the load itself runs from the main looper, so each
        // test idles before checking results.
        task.register();
        return task;
    }

    /** Loads of the name that went to the ad SDK. */
    private static long sdkLoads(String name) {
        return ShadowLog.getLogsForTag("AdLoadManager:" + name).stream()
                .filter(l -> l.msg.equals("loadAd: 正常加载")).count();
    }

    @Test
    public void loadsFilledPosition() {
        fill("p1");
        task("a", "n1", "p1", 1);
        main.idle();
        assertEquals(asList("a:LOADING", "a:LOAD_SUCCESS", "a:LOAD_END"), heard);
    }

    @Test
    public void sameNameLoadsOneAfterTheOther() {
        fill("p2");
        // Idling first clears any work already queued, so the two single steps below run only
        // these tasks.
        main.idle();
        task("a", "n2", "p2", 1);
        task("b", "n2", "p2", 1);
        main.runOneTask();
        main.runOneTask();
        // After two steps only one load has gone out: b waits behind a because they share the name
        // n2.
        assertEquals(1, sdkLoads("n2"));
        main.idle();
        // Both report LOADING when registered; a then succeeds and ends before b starts, so each
        // name loads one task at a time.
        assertEquals(asList("a:LOADING", "b:LOADING", "a:LOAD_SUCCESS", "a:LOAD_END", "b:LOAD_SUCCESS", "b:LOAD_END"), heard);
    }

    @Test
    public void unfilledPositionFailsAndNextStillLoads() {
        fill("p3");
        task("a", "n3", "p3-unfilled", 1);
        task("b", "n3", "p3", 1);
        main.idle();
        // a fails on a position that was never filled, and its LOAD_END still lets b load.
        assertEquals(asList("a:LOADING", "b:LOADING", "a:LOAD_FAILED", "a:LOAD_END", "b:LOAD_SUCCESS", "b:LOAD_END"), heard);
    }

    @Test
    public void cachedAdIsReusedUntilItExpires() {
        fill("p4");
        task("a", "n4", "p4", 1);
        main.idle();
        assertEquals(2, sdkLoads("n4")); // a's ad, then the preload into the cache
        heard.clear();
        task("b", "n4", "p4", 1);
        main.idle();
        // b is answered from the cache: it succeeds with no new load, as the unchanged count below
        // shows.
        assertEquals(asList("b:LOADING", "b:LOAD_SUCCESS", "b:LOAD_END"), heard);
        assertEquals(2, sdkLoads("n4"));
        // After 31 minutes of looper time the cached ad is no longer used, so c causes a third
        // load.
        main.idleFor(Duration.ofMinutes(31));
        task("c", "n4", "p4", 1);
        main.idle();
        assertEquals(3, sdkLoads("n4"));
        assertEquals("c:LOAD_END", heard.get(heard.size() - 1));
    }

    @Test
    public void interruptFailsTheLoad() {
        fill("p5");
        // The interrupt selects tasks by name; it is reset in finally because AdOptManager's
        // instance outlives the test.
        AdOptManager.Companion.instance().setAllAdInterrupt(data -> data.getName().equals("n5"));
        try {
            task("a", "n5", "p5", 1);
            main.idle();
        } finally {
            AdOptManager.Companion.instance().setAllAdInterrupt(null);
        }
        // An interrupted load reports LOADING then LOAD_FAILED, with no LOAD_END and no load sent
        // out.
        assertEquals(asList("a:LOADING", "a:LOAD_FAILED"), heard);
        assertEquals(0, sdkLoads("n5"));
    }

    @Test
    public void removeDropsAWaitingLoad() {
        fill("p6");
        task("a", "n6", "p6", 1);
        AdLoadTask b = task("b", "n6", "p6", 1);
        // Removing b while it waits behind a means b reports only LOADING and never loads.
        com.vellafen.apiimpl.ad.manager.AdLoadManager.Companion.getInstance().remove(b);
        main.idle();
        assertEquals(asList("a:LOADING", "b:LOADING", "a:LOAD_SUCCESS", "a:LOAD_END"), heard);
    }

    @Test
    public void showSuccessFinishesAndDestroysTheTask() {
        fill("p7");
        task("a", "n7", "p7", 1);
        main.idle();
        AdLoadTask b = task("b", "n7", "p7", 1); // takes the cached ad
        main.idle();
        b.setAdStatus(AdStatus.SHOW_SUCCESS, "");
        // SHOW_SUCCESS finishes the task and drops its ad item.
        assertNull(b.getAdItem());
        assertEquals("b:SHOW_SUCCESS", heard.get(heard.size() - 1));
        task("c", "n7", "p7", 1); // the shown ad left the cache: c loads anew, then preloads
        main.idle();
        // Four loads: a's load, the preload, then c's own load and c's preload.
        assertEquals(4, sdkLoads("n7"));
    }

    @Test
    public void levelGoneFromConfigIsFinishedAtLoadEnd() {
        fill("p8");
        // The config for p8 keeps only level 2, so task a at level 1 still loads but is finished
        // at LOAD_END.
        AdConfigRepository.Companion.getInstance().putPositionConfig("p8", asList(new AdItemBean(2)));
        AdLoadTask gone = task("a", "n8", "p8", 1);
        AdLoadTask kept = task("b", "n8", "p8", 2);
        main.idle();
        assertEquals(asList("a:LOADING", "b:LOADING", "a:LOAD_SUCCESS", "a:LOAD_END", "b:LOAD_SUCCESS", "b:LOAD_END"), heard);
        assertNull(gone.getAdItem());
        assertNotNull(kept.getAdItem());
    }
}

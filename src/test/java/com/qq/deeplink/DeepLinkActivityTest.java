package com.qq.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {

    @Before
    public void showRouterMisses() {
        // The pages are not part of this code: ARouter's no-route Toast names the path it was asked for.
        ARouter.openLog();
        ARouter.openDebug();
    }

    private Activity open(String link) {
        Activity activity = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // Every link passed to open, including the malformed ones, must leave the activity
        // finishing.
        assertTrue(activity.isFinishing());
        return activity;
    }

    private static boolean logged(String msg) {
        // Matches a whole log line exactly, not a prefix.
        return ShadowLog.getLogsForTag("DeepLinkActivity").stream().anyMatch(l -> l.msg.equals(msg));
    }

    @Test
    public void adTypeLinkOpensSplash() {
        open("game://open/splash/home");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Path = [/open/fragment/splash]"));
        assertTrue(logged("deeplink adType -> splash, secondPath -> home"));
    }

    @Test
    public void onePartLinkGoesThroughParserAndErrorsNavigateNowhere() {
        open("game://open/home");
        // A link with one segment after "open" is routed with its own path, /open/home, unchanged.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Path = [/open/home]"));

        // Resetting here makes the final toast count cover only the error links and the empty
        // route.
        ShadowToast.reset();
        open("game://open/nope/home");
        // An unknown first segment with a second one is logged as an error path and never reaches
        // the router.
        assertTrue(logged("error path ->/nope/home"));
        open("game://open");
        // A link with no path at all gets its own error line.
        assertTrue(logged("path error, please use right path!"));
        // An empty route: the activity stays open (its theme allows that) and navigates nowhere.
        assertFalse(Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("game://open/"))).setup().get().isFinishing());
        // Zero Toasts proves that none of the error links, and not the empty route either, asked
        // the router for a page.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}

/*
 * Starts the app under Robolectric and checks that the application is GameApplication. It then
 * opens a deep link in DeepLinkActivity, taken from the deeplink system property or from a default
 * splash link. Finally it loads a filled ad position through ADRender and expects a "loaded" line
 * under the AdParamCallback log tag. The test registers no callback with ADManager itself, so that
 * line can only come from one registered during the app's start.
 */
package com.qq.appcallback;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qq.deeplink.DeepLinkActivity;
import com.vimedia.ad.common.ADManager;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The app's start; the README's start command runs it with -Ddeeplink=... */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startRegistersAdLoggerAndOpensDeepLink() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        ARouter.openLog();
        Uri link = Uri.parse(System.getProperty("deeplink", "game://open/splash/home"));
        // Any link may be given: an empty route leaves the activity open, so finishing is not asked.
        Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();

        // Filling "start_pos" makes every later load of that position succeed with this ad; the
        // listener passed to load ignores statuses, and only the log line is checked.
        ADManager.getInstance().fill(new ADParam("start_pos", "splash", "start", "demo", 1));
        ADRender.oOOoOoOO("start_pos").load((param, status) -> { });
        // The load-success status is posted to the main looper, so the looper must be idled before
        // the logs are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("AdParamCallback").stream()
                .anyMatch(l -> l.msg.startsWith("onStatusChanged: 广告:start_pos") && l.msg.endsWith("加载成功[" + ADParam.ooO0 + "]")));
    }
}

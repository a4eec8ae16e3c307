/*
 * Routes an incoming deep-link URI by its path. A missing or empty path is logged and the activity
 * finishes. A path with at least three "/"-separated segments is read as /<adType>/<secondPath>: a
 * matching AdType opens the splash route with both values, and no match just finishes. Any other
 * path goes to DeepLinkParser, whose resolved route is opened with isUnlock set.
 */
package com.qq.deeplink;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dn.vi.app.base.app.BaseActivity;
import com.dn.vi.app.base.app.router.RouterContext;
import com.dn.vi.app.cm.log.VLog;
import com.tz.gg.kits.deeplink.AdType;
import com.tz.gg.kits.deeplink.DeepLinkParser;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DeepLinkActivity extends BaseActivity {
    public static final com.qq.deeplink.DeepLinkActivity.Companion Companion = new com.qq.deeplink.DeepLinkActivity.Companion();

    @java.lang.Override()
    protected void initData() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        AdType adType = null;
        String path;
        if (data != null) {
            path = data.getPath();
        } else {
            path = null;
        }
        if (path == null || path.length() == 0) {
            Companion.getLog().error("path error, please use right path!");
            finish();
            return;
        }
        Companion.getLog().info("start parse deeplink path ->" + path);
        // Empty segments are kept, so "/abc/home" splits to ["", "abc", "home"], giving a size of
        // 3 with the ad type at index 1; any segments beyond index 2 are ignored.
        List<String> list = StringsKt.split(path, new String[]{"/"}, false, 0);
        // Paths like /<adType>/<secondPath> open the splash screen directly
        if (list.size() >= 3) {
            Companion.getLog().info("deeplink adType -> " + list.get(1) + ", secondPath -> " + list.get(2));
            // Compares the segment against each AdType value; adType stays null when none matches.
            for (AdType type : AdType.values()) {
                if (Intrinsics.areEqual(type.getValue(), list.get(1))) {
                    adType = type;
                    break;
                }
            }
            if (adType != null) {
                ARouter.getInstance().build("/open/fragment/splash").withString("adType", adType.getValue())
                        .withString("secondPath", list.get(2)).navigation();
                finish();
                return;
            }
            // Paths with three or more segments never reach DeepLinkParser, even when no ad type
            // matches.
            Companion.getLog().info("error path ->" + path);
            finish();
            return;
        }
        // Only a non-empty route navigates and finishes the activity.
        DeepLinkParser.Companion.getInstance().parse(path, route -> {
            if (route.length() > 0) {
                RouterContext routerContext = new RouterContext(DeepLinkActivity.this);
                Postcard postcard = routerContext.getRouter().build(route);
                postcard.withBoolean("isUnlock", true);
                // The activity is finished first, and navigation then starts from the
                // RouterContext's base context.
                DeepLinkActivity.this.finish();
                postcard.navigation(routerContext.getBaseContext());
            }
            return Unit.INSTANCE;
        });
    }


    public static final class Companion {

        private Companion() {
            super();
        }

        /**
         * Creates a new scoped logger tagged "DeepLinkActivity" on each call.
         */
        private final VLog.ScopedLogger getLog() {
            return VLog.scoped("DeepLinkActivity");
        }
    }
}

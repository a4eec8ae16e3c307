/*
 * Application subclass that forwards its two start-up steps to a single AppLifecycleCallback, in
 * the order Android runs them.
 */
package com.qq.appcallback;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The app's start: hands attach and create to AppLifecycleCallback and sets up the router.
 */
public class GameApplication extends Application {

    private final AppLifecycleCallback callback = new AppLifecycleCallback();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super, so the base context is attached before the callback sees it.
        callback.onAttach(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ARouter is initialised before the callback's onCreate, so code run there can already
        // route.
        ARouter.init(this);
        callback.onCreate(this);
    }
}

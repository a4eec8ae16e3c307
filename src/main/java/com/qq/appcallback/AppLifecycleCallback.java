/*
 * Forwards the application's attach and create events to the PlatformManager singleton, so that it
 * initializes alongside the app.
 */
package com.qq.appcallback;

import com.vellafen.platformlib.PlatformManager;

public final class AppLifecycleCallback implements com.dn.vi.app.base.app.callback.IAppCallback {

    @java.lang.Override()
    public void onAttach(@org.jetbrains.annotations.NotNull()
    android.app.Application application, @org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        PlatformManager.Companion.getInstance().onAttach(application, context);
    }

    @java.lang.Override()
    public void onCreate(@org.jetbrains.annotations.NotNull()
    android.app.Application application) {
        PlatformManager.Companion.getInstance().onCreate(application);
    }

    @java.lang.Override()
    public int getPriority() {
        // Fixed priority 0, used wherever IAppCallback instances are ordered.
        return 0;
    }
}

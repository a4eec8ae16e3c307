/*
 * ContextWrapper that pairs an application-level context with ARouter's single instance, which
 * GameApplication initialises in its onCreate.
 */
package com.dn.vi.app.base.app.router;

import android.content.Context;
import android.content.ContextWrapper;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * A context that outlives the page it came from: it wraps the application context.
 */
public class RouterContext extends ContextWrapper {

    public RouterContext(Context context) {
        super(context.getApplicationContext());
    }

    public ARouter getRouter() {
        // Returns the same process-wide instance, whatever context was wrapped.
        return ARouter.getInstance();
    }
}

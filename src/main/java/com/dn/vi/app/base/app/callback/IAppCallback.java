/*
 * Contract for taking part in the application's start in two steps, attach with the base context
 * and then create, ordered by getPriority.
 */
package com.dn.vi.app.base.app.callback;

import android.app.Application;
import android.content.Context;

/**
 * Hears the application's attach and create; callbacks of higher priority run first.
 */
public interface IAppCallback {

    void onAttach(Application application, Context context);

    void onCreate(Application application);

    int getPriority();
}

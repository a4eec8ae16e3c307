/*
 * Base Activity that leaves data loading to subclasses through initData, which runs on every
 * creation after the framework's own onCreate.
 */
package com.dn.vi.app.base.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * An Activity that reads its data once it is created.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    protected abstract void initData();
}

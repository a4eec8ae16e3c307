/*
 * Process-wide set-up with the same two steps as IAppCallback. onAttach keeps the Application, and
 * onCreate registers an AdParamLogger with the ad SDK's ADManager as its parameter callback, so
 * the SDK's reports go to the log.
 */
package com.vellafen.platformlib

import android.app.Application
import android.content.Context
import com.vellafen.apiimpl.ad.load.AdParamLogger
import com.vimedia.ad.common.ADManager

/**
 * Sets up the platform at app start: the ad SDK's callbacks go to the log.
 */
class PlatformManager private constructor() {

    companion object {
        val instance: PlatformManager by lazy { PlatformManager() }
    }

    private var application: Application? = null

    fun onAttach(application: Application, context: Context) {
        this.application = application
    }

    fun onCreate(application: Application) {
        ADManager.getInstance().setADParamCallback(AdParamLogger())
    }
}

// Stand-in for Facebook Audience Network (not rebuilt; no ad server): starting the SDK, once per application.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

object AudienceNetworkAds {
    private var initializedApplication: Context? = null

    fun isInitialized(context: Context): Boolean = initializedApplication === context.applicationContext

    fun buildInitSettings(context: Context) = InitSettingsBuilder(context)

    class InitSettingsBuilder(private val context: Context) {
        private var initListener: InitListener? = null

        fun withInitListener(initListener: InitListener) = apply { this.initListener = initListener }

        // Unlike the real SDK, this only records the application context and posts a success
        // result, so it never fails.
        fun initialize() {
            initializedApplication = context.applicationContext
            Handler(Looper.getMainLooper()).post {
                initListener?.onInitialized(InitResult(true, "Initialized"))
            }
        }
    }

    fun interface InitListener {
        fun onInitialized(result: InitResult)
    }

    class InitResult(val isSuccess: Boolean, val message: String)
}

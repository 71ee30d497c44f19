// Stand-in for Facebook Audience Network (not rebuilt): the settings that the game sets. With no ad server behind
// the stand-in, nothing reads them.
package com.facebook.ads

import android.content.Context

object AdSettings {

    fun setTestMode(testMode: Boolean) = Unit

    fun setIntegrationErrorMode(mode: IntegrationErrorMode) = Unit

    fun turnOnSDKDebugger(context: Context) = Unit

    enum class IntegrationErrorMode {
        INTEGRATION_ERROR_CALLBACK_MODE,
    }
}

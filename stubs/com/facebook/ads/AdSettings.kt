// Stand-in for Facebook Audience Network (not rebuilt): the settings that the game sets.
package com.facebook.ads

import android.content.Context

object AdSettings {
    private var testMode = false
    private var integrationErrorMode: IntegrationErrorMode? = null
    private var debuggerOn = false

    fun setTestMode(testMode: Boolean) {
        this.testMode = testMode
    }

    fun setIntegrationErrorMode(mode: IntegrationErrorMode) {
        integrationErrorMode = mode
    }

    fun turnOnSDKDebugger(context: Context) {
        debuggerOn = true
    }

    enum class IntegrationErrorMode {
        INTEGRATION_ERROR_CALLBACK_MODE,
    }
}

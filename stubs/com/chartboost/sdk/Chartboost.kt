// Stand-in for the Chartboost SDK (not rebuilt; no ad server): starting the SDK, the privacy consents it keeps,
// and the mediation it is told of.
package com.chartboost.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.events.StartError
import com.chartboost.sdk.privacy.model.DataUseConsent

object Chartboost {
    private const val SDK_VERSION = "9.3.1"
    private val consents = mutableMapOf<String, DataUseConsent>()
    private var sdkStarted = false

    fun isSdkStarted(): Boolean = sdkStarted

    /**
     * Here any id and signature that are not blank start the SDK, with no credential check against
     * a server as the real SDK makes.
     */
    fun startWithAppId(context: Context, appId: String, appSignature: String, onStarted: StartCallback) {
        Handler(Looper.getMainLooper()).post {
            if (appId.isBlank() || appSignature.isBlank()) {
                onStarted.onStartCompleted(
                    StartError(StartError.Code.INVALID_CREDENTIALS, IllegalArgumentException("App id or signature is blank")),
                )
            } else {
                sdkStarted = true
                onStarted.onStartCompleted(null)
            }
        }
    }

    fun addDataUseConsent(context: Context, dataUseConsent: DataUseConsent) {
        consents[dataUseConsent.privacyStandard] = dataUseConsent
    }

    fun getDataUseConsent(context: Context, privacyStandard: String): DataUseConsent? = consents[privacyStandard]

    fun getSDKVersion(): String = SDK_VERSION
}

class Mediation(val mediationType: String, val libraryVersion: String, val adapterVersion: String)

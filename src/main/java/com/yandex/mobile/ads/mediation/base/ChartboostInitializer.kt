/*
 * Applies privacy settings and then starts the Chartboost SDK, guarding the start with a
 * process-wide flag and with the SDK's own started check.
 */
package com.yandex.mobile.ads.mediation.base

import android.content.Context
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.events.StartError
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Configures the user privacy policy and starts the Chartboost SDK with
 * your credentials, only once per process.
 */
internal class ChartboostInitializer(
    private val chartboostPrivacyPolicyConfigurator: ChartboostPrivacyPolicyConfigurator,
) {

    /**
     * The flag lives in the companion, so every instance in the process shares it.
     */
    companion object {
        /**
         * Whether the initialization has already been started.
         */
        private val initialized = AtomicBoolean()
    }

    private fun startSDK(context: Context, appId: String, appSignature: String) {
        if (!Chartboost.isSdkStarted()) {
            // The outcome is only logged, and nothing is reported back to the caller of init.
            Chartboost.startWithAppId(context, appId, appSignature) { error: StartError? ->
                if (error != null) {
                    ChartboostPublicLogger.logD("Chartboost SDK initialized failed because of error: $error, data: appId $appId")
                    error.exception?.let { ChartboostPublicLogger.logD("Chartboost SDK start exception: $it") }
                } else {
                    ChartboostPublicLogger.logD("Chartboost SDK initialized successfully")
                }
            }
        } else {
            ChartboostPublicLogger.logD("Chartboost SDK already being started")
        }
    }

    /**
     * Initialize the Chartboost SDK.
     */
    fun init(
        context: Context,
        appId: String,
        appSignature: String,
        mediationDataParser: ChartboostMediationDataParser,
    ) {
        // Privacy consent is applied on every call, including later ones, and before the start, as
        // the consent rule requires.
        chartboostPrivacyPolicyConfigurator.configureUserPrivacyPolicy(
            context = context.applicationContext,
            mediationDataParser = mediationDataParser,
        )
        // Only the first caller flips the flag from false to true and starts the SDK. The flag is
        // never cleared, so a failed start is not retried through this method.
        if (initialized.compareAndSet(false, true)) {
            startSDK(context = context, appId = appId, appSignature = appSignature)
        } else {
            ChartboostPublicLogger.logD("Chartboost SDK already being initialized")
        }
    }
}

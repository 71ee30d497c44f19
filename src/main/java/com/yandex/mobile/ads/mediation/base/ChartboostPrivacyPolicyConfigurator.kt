/*
 * Passes the user's consent and age-restriction flags from the parser to Chartboost as GDPR and
 * COPPA data-use consent, skipping each one whose value is absent.
 */
package com.yandex.mobile.ads.mediation.base

import android.content.Context
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.privacy.model.COPPA
import com.chartboost.sdk.privacy.model.GDPR

internal class ChartboostPrivacyPolicyConfigurator {

    /**
     * Configure a user consent.
     * You must configure the user consent, before initializing the Chartboost SDK.
     */
    private fun configureUserConsent(
        context: Context,
        mediationDataParser: ChartboostMediationDataParser,
    ) {
        mediationDataParser.parseUserConsent()?.let {
            // True maps to BEHAVIORAL and false to NON_BEHAVIORAL, while a missing value adds no
            // GDPR entry at all.
            val gdprConsent: GDPR.GDPR_CONSENT = if (it) {
                GDPR.GDPR_CONSENT.BEHAVIORAL
            } else {
                GDPR.GDPR_CONSENT.NON_BEHAVIORAL
            }
            Chartboost.addDataUseConsent(context, GDPR(gdprConsent))
        }
    }

    private fun configureAgeRestrictedUser(
        context: Context,
        mediationDataParser: ChartboostMediationDataParser,
    ) {
        mediationDataParser.parseAgeRestrictedUser()?.let {
            // The age-restricted flag is passed unchanged.
            Chartboost.addDataUseConsent(context, COPPA(it))
        }
    }

    fun configureUserPrivacyPolicy(
        context: Context,
        mediationDataParser: ChartboostMediationDataParser,
    ) {
        // Consent is added before the COPPA flag.
        configureUserConsent(context, mediationDataParser)
        configureAgeRestrictedUser(context, mediationDataParser)
    }
}

// Stand-in for the Chartboost SDK (not rebuilt): the privacy consents that it is given.
package com.chartboost.sdk.privacy.model

abstract class DataUseConsent(val privacyStandard: String, val consent: Any)

class GDPR(gdprConsent: GDPR_CONSENT) : DataUseConsent(GDPR_STANDARD, gdprConsent.value) {
    @Suppress("ClassName")
    enum class GDPR_CONSENT(val value: String) {
        NON_BEHAVIORAL("0"),
        BEHAVIORAL("1"),
    }

    companion object {
        const val GDPR_STANDARD = "gdpr"
    }
}

class COPPA(isChildDirected: Boolean) : DataUseConsent(COPPA_STANDARD, isChildDirected) {
    companion object {
        const val COPPA_STANDARD = "coppa"
    }
}

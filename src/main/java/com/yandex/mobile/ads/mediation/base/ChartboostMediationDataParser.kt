/*
 * Reads Chartboost credentials, consent flags and ad sizes from two maps. Server extras hold
 * strings that are parsed, while local extras hold typed values that are cast.
 */
package com.yandex.mobile.ads.mediation.base

internal class ChartboostMediationDataParser(
    private val localExtras: Map<String, Any>,
    private val serverExtras: Map<String, String>,
) {

    private companion object {
        const val APP_ID = "app_id"
        const val APP_SIGNATURE = "app_signature"
        const val LOCATION = "location"
        const val COMPOSITE_ID = "composite_id"
        const val DELIMITER = "/"
        const val USER_CONSENT = "user_consent"
        const val AGE_RESTRICTED_USER = "age_restricted_user"
        const val AD_HEIGHT = "height"
        const val AD_WIDTH = "width"
    }

    /**
     * Returns null when either the app ID or the signature is null; otherwise it wraps all three
     * values.
     */
    private fun createIdentifiers(
        appId: String?,
        appSignature: String?,
        location: String?,
    ): ChartboostIdentifiers? {
        return if (appId == null || appSignature == null) {
            null
        } else ChartboostIdentifiers(
            appId = appId,
            appSignature = appSignature,
            location = location,
        )
    }

    /**
     * Turns empty or whitespace-only tokens into null, so "id//loc" gives a null signature and
     * therefore no identifiers.
     */
    private fun parseCompositeParameter(parameterValue: String?): String? =
        if (parameterValue.isNullOrBlank()) {
            null
        } else {
            parameterValue
        }

    /**
     * Parse a user consent parameter from the local parameters.
     *
     */
    fun parseUserConsent(): Boolean? =
        localExtras[USER_CONSENT] as? Boolean

    /**
     * Parse a age restricted user parameter from the local parameters.
     *
     */
    fun parseAgeRestrictedUser(): Boolean? =
        localExtras[AGE_RESTRICTED_USER] as? Boolean

    /**
     * Parse a [ChartboostIdentifiers] parameters from the server parameters.
     *
     */
    fun parseChartboostIdentifiers(): ChartboostIdentifiers? {
        var appId: String? = serverExtras[APP_ID]
        var appSignature: String? = serverExtras[APP_SIGNATURE]
        var location: String? = serverExtras[LOCATION]
        // The composite fallback applies only when the app ID or signature is null or blank. For
        // example, "abc/def/loc" yields app ID "abc", signature "def" and location "loc".
        if (appId.isNullOrBlank() || appSignature.isNullOrBlank()) {
            serverExtras[COMPOSITE_ID]?.let {
                val tokens = it.split(DELIMITER)
                // With fewer than two tokens nothing is replaced. With two or more, both values
                // are overwritten, even if one was already set from its own key.
                if (tokens.size >= 2) {
                    appId = parseCompositeParameter(tokens[0])
                    appSignature = parseCompositeParameter(tokens[1])
                }
                // A third token overrides any separate location value, and tokens after the third
                // are ignored.
                if (tokens.size >= 3) {
                    location = parseCompositeParameter(tokens[2])
                }
            }
        }
        return createIdentifiers(
            appId = appId,
            appSignature = appSignature,
            location = location,
        )
    }

    /**
     * **Server parameters** ad height.
     */
    fun parseServerAdHeight(): Int? {
        return try {
            // A value such as "250" gives 250, while "abc" throws NumberFormatException and yields
            // null.
            serverExtras[AD_HEIGHT]?.toInt()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * **Server parameters** ad width.
     */
    fun parseServerAdWidth(): Int? {
        return try {
            serverExtras[AD_WIDTH]?.toInt()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * **Local parameters** ad height.
     */
    fun parseLocalAdHeight(): Int? {
        return try {
            // Only a boxed Int passes the safe cast, so a String "250" or a Long gives null.
            localExtras[AD_HEIGHT] as? Int
        } catch (e: Exception) {
            null
        }
    }

    /**
     * **Local parameters** ad width.
     */
    fun parseLocalAdWidth(): Int? {
        return try {
            localExtras[AD_WIDTH] as? Int
        } catch (e: Exception) {
            null
        }
    }

}

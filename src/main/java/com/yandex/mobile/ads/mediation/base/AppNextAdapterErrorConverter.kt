/*
 * Maps error texts into MediatedAdRequestError values with numeric codes, either for fixed cases
 * or from a string reported by AppNext.
 */
package com.yandex.mobile.ads.mediation.base

import com.monetization.ads.mediation.base.MediatedAdRequestError

internal class AppNextAdapterErrorConverter {

    companion object {
        const val MESSAGE_FAILED_TO_LOAD_AD: String = "Failed to load ad"
        const val MESSAGE_INVALID_AD_REQUEST_PARAMETERS: String =
            "Invalid ad request parameters"
    }

    /**
     * Code 1 marks an internal error, and the message is passed through even when it is null.
     */
    fun createInternalError(errorMessage: String?): MediatedAdRequestError =
        MediatedAdRequestError(
            errorCode = 1,
            errorMessage = errorMessage,
        )

    fun createInvalidRequestError(errorMessage: String?): MediatedAdRequestError =
        MediatedAdRequestError(
            errorCode = 2,
            errorMessage = errorMessage,
        )

    /**
     * Matching is exact and case-sensitive, so "Timeout" gives code 3 while "timeout" falls to the
     * else branch with code 2. A null error also lands there, with message
     * MESSAGE_FAILED_TO_LOAD_AD.
     */
    fun convertFromAppNextError(error: String?): MediatedAdRequestError {
        // 1 - internal error, 2 - invalid request, 3 - connection error, 4 - no fill, 5 - skipped
        val code = when (error) {
            "No Ads" -> 4
            "No market installed on the device",
            "Ad Not Ready" -> 5
            "Internal error" -> 1
            "Connection Error",
            "Too Slow Connection",
            "Timeout" -> 3
            "Null context" -> 2
            else -> {
                2
            }
        }
        return MediatedAdRequestError(
            errorCode = code,
            errorMessage = error ?: MESSAGE_FAILED_TO_LOAD_AD,
        )
    }
}

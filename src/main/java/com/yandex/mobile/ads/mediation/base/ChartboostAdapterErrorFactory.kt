/*
 * Builds MediatedAdRequestError values for the Chartboost adapter, either by translating a
 * CacheError code or from fixed messages for banner, Android version, parameter and internal
 * failures.
 */
package com.yandex.mobile.ads.mediation.base

import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheError.Code
import com.monetization.ads.mediation.base.MediatedAdRequestError

internal class ChartboostAdapterErrorFactory {

    companion object {
        const val BANNER_IS_NULL: String = "Failed to load ad - banner view is null"
        const val MESSAGE_INVALID_AD_REQUEST_PARAMETERS: String =
            "Invalid ad request parameters"
        const val INVALID_ANDROID_VERSION: String =
            "Ad load failed: Chartboost does not support showing interstitial ads for devices with Android versions lower than 21\")"
    }

    // 1 - internal error, 2 - invalid request, 3 - connection error, 4 - no fill
    fun convertCacheError(cacheError: CacheError): MediatedAdRequestError = when (cacheError.code) {
        // Each of these three connection-related codes maps to 3. The message is the cause's
        // message, which is null when the CacheError carries no exception.
        Code.INTERNET_UNAVAILABLE,
        Code.NETWORK_FAILURE,
        Code.ASSET_DOWNLOAD_FAILURE -> {
            MediatedAdRequestError(
                errorCode = 3,
                errorMessage = cacheError.exception?.message,
            )
        }
        // Only NO_AD_FOUND is treated as no fill, with code 4.
        Code.NO_AD_FOUND -> {
            MediatedAdRequestError(
                errorCode = 4,
                errorMessage = cacheError.exception?.message,
            )
        }
        else -> {
            // Every other cache code maps to internal error 1.
            MediatedAdRequestError(
                errorCode = 1,
                errorMessage = cacheError.exception?.message,
            )
        }
    }

    /**
     * Banner, Android-version and internal errors all use code 1 and differ only in their
     * messages.
     */
    fun createBannerNullError(): MediatedAdRequestError =
        MediatedAdRequestError(
            errorCode = 1,
            errorMessage = BANNER_IS_NULL,
        )

    fun createInvalidAndroidVersion(): MediatedAdRequestError =
        MediatedAdRequestError(
            errorCode = 1,
            errorMessage = INVALID_ANDROID_VERSION,
        )

    /**
     * Code 2 signals an invalid request, and unlike createInternalError the message here must be
     * non-null.
     */
    fun createInvalidParametersError(errorMessage: String): MediatedAdRequestError =
        MediatedAdRequestError(
            errorCode = 2,
            errorMessage = errorMessage,
        )

    fun createInternalError(errorDescription: String?): MediatedAdRequestError =
        MediatedAdRequestError(
            errorCode = 1,
            errorMessage = errorDescription,
        )
}

/*
 * Reads the Chartboost SDK version, returning the text "null" when the call throws or gives a null
 * or blank string.
 */
package com.yandex.mobile.ads.mediation.base

import com.chartboost.sdk.Chartboost

internal class ChartboostVersionProvider {

    private companion object {

        const val DEFAULT_VALUE = "null"
    }

    fun getVersion(): String = runCatching {
        Chartboost.getSDKVersion()
    }.map {
        if (it.isNullOrBlank()) DEFAULT_VALUE else it
    }.getOrDefault(DEFAULT_VALUE)
}

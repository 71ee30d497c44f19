/*
 * Writes debug lines to the Android log under one fixed adapter tag.
 */
package com.yandex.mobile.ads.mediation.base

import android.util.Log

internal object ChartboostPublicLogger {

    private const val TAG = "ChartboostAdapter"

    fun logD(message: String) {
        Log.d(TAG, message)
    }
}

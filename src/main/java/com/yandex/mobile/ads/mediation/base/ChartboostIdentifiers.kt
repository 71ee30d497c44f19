/*
 * Holds the credentials needed to start Chartboost, plus an optional location.
 */
package com.yandex.mobile.ads.mediation.base

internal data class ChartboostIdentifiers(
    val appId: String,
    val appSignature: String,
    val location: String?,
)

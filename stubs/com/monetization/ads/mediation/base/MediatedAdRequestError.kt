// Stand-in for the Yandex Mobile Ads mediation API (not rebuilt): the error an adapter hands to the host.
package com.monetization.ads.mediation.base

data class MediatedAdRequestError(
    val errorCode: Int,
    val errorMessage: String?,
)

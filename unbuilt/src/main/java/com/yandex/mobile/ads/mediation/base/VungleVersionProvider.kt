package com.yandex.mobile.ads.mediation.base

import com.vungle.warren.VungleApiClient

internal class VungleVersionProvider {

    private companion object {

        const val DEFAULT_VALUE = "null"
        const val WRAPPER_DELIMITER = ";"
        const val PRODUCT_NAME_DELIMITER = "/"
    }

    /**
     * Get the Vungle SDK version from the header user agent, or [DEFAULT_VALUE] if it is unavailable.
     */
    fun getVersion(): String = kotlin.runCatching {
        val sdkVersion = VungleApiClient.getHeaderUa().split(WRAPPER_DELIMITER)
            .firstOrNull()
            ?.split(PRODUCT_NAME_DELIMITER)
            ?.getOrNull(1)
        if (sdkVersion.isNullOrBlank()) {
            DEFAULT_VALUE
        } else sdkVersion
    }.getOrDefault(DEFAULT_VALUE)
}

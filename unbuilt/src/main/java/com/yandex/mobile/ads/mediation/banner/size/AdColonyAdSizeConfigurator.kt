/*
 * Turns a requested width and height into an AdColonyAdSize, preferring server dimensions when
 * both are present and otherwise using the local ones. The request is passed through unchanged
 * rather than snapped to a fixed set, as long as it fits the screen in dp. A missing dimension or
 * an oversized request yields null.
 */
package com.yandex.mobile.ads.mediation.banner.size

import com.adcolony.sdk.AdColonyAdSize
import com.yandex.mobile.ads.mediation.base.AdColonyMediationDataParser

internal class AdColonyAdSizeConfigurator(
    private val bannerSizeUtils: AdColonyBannerSizeUtils = AdColonyBannerSizeUtils()
) {
    private fun configureAdSize(adWidth: Int?, adHeight: Int?): AdColonyAdSize? {
        return if (adWidth != null && adHeight != null) {
            val requestedSize = AdColonyBannerSize(adWidth, adHeight)
            return if (bannerSizeUtils.isBannerFitInScreenBounds(requestedSize)) {
                AdColonyAdSize(requestedSize.width, requestedSize.height)
            } else {
                null
            }
        } else {
            null
        }
    }

    fun calculateAdSize(mediationDataParser: AdColonyMediationDataParser): AdColonyAdSize? {
        val serverAdWidth = mediationDataParser.parseServerAdWidth()
        val serverAdHeight = mediationDataParser.parseServerAdHeight()
        val localAdWidth = mediationDataParser.parseLocalAdWidth()
        val localAdHeight = mediationDataParser.parseLocalAdHeight()

        // If the server dimensions fail the screen check, the result is null and the local values
        // are not tried.
        return if (shouldUseServerAdSize(serverAdWidth, serverAdHeight)) {
            configureAdSize(serverAdWidth, serverAdHeight)
        } else {
            configureAdSize(localAdWidth, localAdHeight)
        }
    }

    private fun shouldUseServerAdSize(serverAdWidth: Int?, serverAdHeight: Int?): Boolean {
        return serverAdWidth != null && serverAdHeight != null
    }
}

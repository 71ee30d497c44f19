/*
 * Maps a requested width and height to one of three AppNext banner sizes. Server dimensions win
 * when both are present, and otherwise the local ones are used. A missing value or a failed
 * screen-bounds check gives null. Otherwise the size that findLargestSupportedSize picks from the
 * keys is mapped back to its SDK constant, or null is returned when nothing is picked.
 */
package com.yandex.mobile.ads.mediation.banner.size

import com.appnext.banners.BannerSize
import com.yandex.mobile.ads.mediation.base.AppNextMediationDataParser

internal class AppNextAdSizeConfigurator(
    private val bannerSizeUtils: AppNextBannerSizeUtils = AppNextBannerSizeUtils()
) {
    private fun configureAdSize(adWidth: Int?, adHeight: Int?): BannerSize? {
        return if (adWidth != null && adHeight != null) {
            val requestedSize = AppNextBannerSize(adWidth, adHeight)
            return if (bannerSizeUtils.isBannerFitInScreenBounds(requestedSize)) {
                val availableSizes = listOf(
                    BannerSize.BANNER,
                    BannerSize.MEDIUM_RECTANGLE,
                    BannerSize.LARGE_BANNER
                )
                // Keys are built from L() and M() of each SDK size; the lookup back from the
                // chosen key depends on AppNextBannerSize's value equality and hash.
                val mapping = availableSizes.associateBy { bannerSize ->
                    AppNextBannerSize(bannerSize.L(), bannerSize.M())
                }
                val largestSupportedSize = bannerSizeUtils.findLargestSupportedSize(
                    requestedSize,
                    mapping.keys
                )
                largestSupportedSize?.let { mapping[it] }
            } else {
                null
            }
        } else {
            null
        }
    }

    fun calculateAdSize(mediationDataParser: AppNextMediationDataParser): BannerSize? {
        val serverAdWidth = mediationDataParser.parseServerAdWidth()
        val serverAdHeight = mediationDataParser.parseServerAdHeight()
        val localAdWidth = mediationDataParser.parseLocalAdWidth()
        val localAdHeight = mediationDataParser.parseLocalAdHeight()

        // If the server dimensions are present but rejected, null is returned without trying the
        // local ones.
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

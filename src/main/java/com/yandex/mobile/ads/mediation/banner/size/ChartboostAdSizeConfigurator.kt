/*
 * Chooses a Chartboost fixed banner size for a requested width and height. calculateAdSize takes
 * the server dimensions when both are present and otherwise the local ones, and it does not retry
 * with local values if the server pair is rejected. configureAdSize returns null for a missing
 * dimension or a failed screen-bounds check. Otherwise it offers three SDK sizes to
 * findLargestSupportedSize and maps the picked size back to its constant, returning null when
 * nothing is picked.
 */
package com.yandex.mobile.ads.mediation.banner.size

import com.chartboost.sdk.ads.Banner.BannerSize
import com.yandex.mobile.ads.mediation.base.ChartboostMediationDataParser

internal class ChartboostAdSizeConfigurator(
    private val bannerSizeUtils: ChartboostBannerSizeUtils = ChartboostBannerSizeUtils()
) {
    private fun configureAdSize(adWidth: Int?, adHeight: Int?): BannerSize? {
        return if (adWidth != null && adHeight != null) {
            val requestedSize = ChartboostBannerSize(adWidth, adHeight)
            return if (bannerSizeUtils.isBannerFitInScreenBounds(requestedSize)) {
                val availableSizes = listOf(
                    BannerSize.LEADERBOARD,
                    BannerSize.MEDIUM,
                    BannerSize.STANDARD
                )
                // Each SDK size is keyed by a ChartboostBannerSize so that the chosen key maps
                // back to its constant; this depends on that class's value equality and hash.
                val mapping = availableSizes.associateBy { bannerSize ->
                    ChartboostBannerSize(bannerSize.width, bannerSize.height)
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

    fun calculateAdSize(mediationDataParser: ChartboostMediationDataParser): BannerSize? {
        val serverAdWidth = mediationDataParser.parseServerAdWidth()
        val serverAdHeight = mediationDataParser.parseServerAdHeight()
        val localAdWidth = mediationDataParser.parseLocalAdWidth()
        val localAdHeight = mediationDataParser.parseLocalAdHeight()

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

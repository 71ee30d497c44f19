/*
 * Size helpers that pick the largest fitting candidate by area and compare a requested size with
 * the device screen in dp.
 */
package com.yandex.mobile.ads.mediation.banner.size

import android.content.res.Resources
import kotlin.math.roundToInt

internal class AdColonyBannerSizeUtils {
    fun findLargestSupportedSize(
        requested: AdColonyBannerSize,
        supported: Collection<AdColonyBannerSize>
    ): AdColonyBannerSize? {
        // Returns null when the collection is empty or nothing fits; on equal areas maxByOrNull
        // keeps the first one it meets.
        return supported
            .asSequence()
            .filter { it.isFitIn(requested.width, requested.height) }
            .maxByOrNull(AdColonyBannerSize::area)
    }

    fun isBannerFitInScreenBounds(requested: AdColonyBannerSize): Boolean {
        val displayMetrics = Resources.getSystem().displayMetrics
        // Screen size in dp
        val screenWidth = (displayMetrics.widthPixels / displayMetrics.density).roundToInt()
        val screenHeight = (displayMetrics.heightPixels / displayMetrics.density).roundToInt()

        // For example, 1080 px at density 2.75 is 392.7 and rounds to 393 dp, so a request 400
        // wide fails.
        return requested.isFitIn(screenWidth, screenHeight)
    }
}

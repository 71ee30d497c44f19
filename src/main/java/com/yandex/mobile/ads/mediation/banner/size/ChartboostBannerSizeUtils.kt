/*
 * Checks banner sizes, in dp, against a request and against the device screen.
 */
package com.yandex.mobile.ads.mediation.banner.size

import android.content.res.Resources
import kotlin.math.roundToInt

internal class ChartboostBannerSizeUtils {
    /**
     * Largest-area supported size that fits inside the requested one. Null if none fits.
     */
    fun findLargestSupportedSize(
        requested: ChartboostBannerSize,
        supported: Collection<ChartboostBannerSize>
    ): ChartboostBannerSize? {
        // Among the supported sizes that isFitIn accepts for the requested width and height, the
        // largest area wins, and ties keep the first in iteration order. If no candidate remains,
        // the result is null.
        return supported
            .asSequence()
            .filter { it.isFitIn(requested.width, requested.height) }
            .maxByOrNull(ChartboostBannerSize::area)
    }

    fun isBannerFitInScreenBounds(requested: ChartboostBannerSize): Boolean {
        // Resources.getSystem() describes the whole display, not the app window.
        val displayMetrics = Resources.getSystem().displayMetrics
        // Screen size in dp
        val screenWidth = (displayMetrics.widthPixels / displayMetrics.density).roundToInt()
        val screenHeight = (displayMetrics.heightPixels / displayMetrics.density).roundToInt()

        return requested.isFitIn(screenWidth, screenHeight)
    }
}

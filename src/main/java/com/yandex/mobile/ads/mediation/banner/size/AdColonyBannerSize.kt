/*
 * Immutable width and height pair with value equality and a precomputed area for ranking
 * candidates; the fit check is inclusive, so 320x50 fits inside 320x50.
 */
package com.yandex.mobile.ads.mediation.banner.size

internal class AdColonyBannerSize(val width: Int, val height: Int) {

    val area: Int = width * height

    override fun equals(other: Any?): Boolean {
        return when {
            other !is AdColonyBannerSize -> false
            else -> width == other.width && height == other.height
        }
    }

    override fun hashCode() = 31 * width + height

    override fun toString() = "BannerSize(width = $width, height = $height)"

    fun isFitIn(outerWidth: Int, outerHeight: Int) = width <= outerWidth && height <= outerHeight
}

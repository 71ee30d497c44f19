/*
 * Immutable width and height pair used as map keys, so equals and hashCode both depend only on the
 * two dimensions; isFitIn treats equal edges as fitting.
 */
package com.yandex.mobile.ads.mediation.banner.size

internal class ChartboostBannerSize(val width: Int, val height: Int) {

    val area: Int = width * height

    override fun equals(other: Any?): Boolean {
        return when {
            other !is ChartboostBannerSize -> false
            else -> width == other.width && height == other.height
        }
    }

    override fun hashCode() = 31 * width + height

    override fun toString() = "BannerSize(width = $width, height = $height)"

    fun isFitIn(outerWidth: Int, outerHeight: Int) = width <= outerWidth && height <= outerHeight
}

// Stand-in for the Yandex Mobile Ads mediation API (not rebuilt): a native ad's assets, images and media.
package com.monetization.ads.mediation.nativeads

import android.graphics.drawable.Drawable

/**
 * The real Yandex assets also carry age, sponsored, warning, price and favicon, which this stub
 * cannot hold.
 */
data class MediatedNativeAdAssets(
    val title: String?,
    val body: String?,
    val callToAction: String?,
    val domain: String?,
    val icon: MediatedNativeAdImage?,
    val image: MediatedNativeAdImage?,
    val media: MediatedNativeAdMedia?,
    val rating: String?,
    val reviewCount: String?,
) {

    class Builder {
        private var title: String? = null
        private var body: String? = null
        private var callToAction: String? = null
        private var domain: String? = null
        private var icon: MediatedNativeAdImage? = null
        private var image: MediatedNativeAdImage? = null
        private var media: MediatedNativeAdMedia? = null
        private var rating: String? = null
        private var reviewCount: String? = null

        fun setTitle(title: String?) = apply { this.title = title }
        fun setBody(body: String?) = apply { this.body = body }
        fun setCallToAction(callToAction: String?) = apply { this.callToAction = callToAction }
        fun setDomain(domain: String?) = apply { this.domain = domain }
        fun setIcon(icon: MediatedNativeAdImage?) = apply { this.icon = icon }
        fun setImage(image: MediatedNativeAdImage?) = apply { this.image = image }
        fun setMedia(media: MediatedNativeAdMedia?) = apply { this.media = media }
        fun setRating(rating: String?) = apply { this.rating = rating }
        fun setReviewCount(reviewCount: String?) = apply { this.reviewCount = reviewCount }

        fun build() = MediatedNativeAdAssets(title, body, callToAction, domain, icon, image, media, rating, reviewCount)
    }
}

/**
 * The real image also keeps width and height, set through its builder, unlike this stub.
 */
data class MediatedNativeAdImage(val url: String, val drawable: Drawable?) {

    class Builder(private val url: String) {
        private var drawable: Drawable? = null

        fun setDrawable(drawable: Drawable?) = apply { this.drawable = drawable }

        fun build() = MediatedNativeAdImage(url, drawable)
    }
}

data class MediatedNativeAdMedia(val aspectRatio: Float) {

    class Builder(private val aspectRatio: Float) {
        fun build() = MediatedNativeAdMedia(aspectRatio)
    }
}

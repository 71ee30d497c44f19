/*
 * Maps an AppNext NativeAd onto the mediation SDK's asset model. createMediatedNativeAdAssets
 * copies the text fields directly and sends image URLs, media presence and store figures through
 * private helpers, which return null when data is missing or unusable. The only state kept is the
 * application context, which is used to build throwaway ImageViews for image downloads.
 */
package com.yandex.mobile.ads.mediation.nativeads

import android.content.Context
import android.widget.ImageView
import com.appnext.nativeads.NativeAd
import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets
import com.monetization.ads.mediation.nativeads.MediatedNativeAdImage
import com.monetization.ads.mediation.nativeads.MediatedNativeAdMedia

internal class AppNextAdAssetsCreator(context: Context) {

    companion object {
        private const val DEFAULT_ASPECT_RATIO = 1.7777778f
    }

    /**
     * The application context is kept so that the ImageViews created below don't hold on to the
     * caller's context.
     */
    private val appContext = context.applicationContext

    fun createMediatedNativeAdAssets(nativeAd: NativeAd): MediatedNativeAdAssets {
        return MediatedNativeAdAssets.Builder()
            .setBody(nativeAd.adDescription)
            .setCallToAction(nativeAd.ctaText)
            .setDomain(nativeAd.categories)
            .setIcon(getMediatedImage(nativeAd, nativeAd.iconURL))
            .setImage(getMediatedImage(nativeAd, nativeAd.wideImageURL))
            .setMedia(getMediatedMedia(nativeAd))
            .setRating(getStoreData(nativeAd.storeRating))
            .setReviewCount(getStoreData(nativeAd.storeDownloads))
            .setTitle(nativeAd.adTitle)
            .build()
    }

    private fun getMediatedImage(nativeAd: NativeAd, mediaUrl: String?): MediatedNativeAdImage? {
        return if (!mediaUrl.isNullOrEmpty()) {
            val imageView = ImageView(appContext)
            // The drawable is read as soon as this call returns, so the image carries whatever the
            // view holds at that moment.
            nativeAd.downloadAndDisplayImage(appContext, imageView, mediaUrl)
            MediatedNativeAdImage.Builder(mediaUrl)
                .setDrawable(imageView.drawable)
                .build()
        } else {
            null
        }
    }

    private fun getMediatedMedia(nativeAd: NativeAd): MediatedNativeAdMedia? {
        val hasWideImageUrl = !nativeAd.wideImageURL.isNullOrEmpty()
        val hasVideoUrl = !nativeAd.videoUrl.isNullOrEmpty()

        // Media is reported when either a wide image URL or a video URL exists, always with the
        // fixed aspect ratio; with neither, no media asset is set.
        return if (hasWideImageUrl || hasVideoUrl) {
            MediatedNativeAdMedia.Builder(DEFAULT_ASPECT_RATIO).build()
        } else {
            null
        }
    }

    private fun getStoreData(data: String?): String? {
        // A value like "1000+" has its suffix dropped, parses to 1000, which is greater than 0,
        // and the original string is returned unchanged; "0", "", "abc" or null give null.
        val isCountForm = data?.takeIf { it.isNotEmpty() }?.removeSuffix("+")
            ?.toIntOrNull()
            ?.takeIf { it > 0 } != null
        return data.takeIf { isCountForm }
    }
}

// Stand-in for the AppNext SDK (not rebuilt; no ad server): a native ad that serves one placeholder ad for a
// placement id, shows plain placeholder images, and reports clicks on the views registered with it.
package com.appnext.nativeads

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.appnext.core.AppnextAdCreativeType
import com.appnext.core.AppnextError

class NativeAdRequest

abstract class NativeAdListener {
    open fun onAdLoaded(nativeAd: NativeAd, appnextAdCreativeType: AppnextAdCreativeType?) = Unit
    open fun onAdClicked(nativeAd: NativeAd?) = Unit
    open fun onError(nativeAd: NativeAd?, appnextError: AppnextError?) = Unit
    open fun adImpression(nativeAd: NativeAd?) = Unit
}

class NativeAdView(context: Context) : FrameLayout(context)

class MediaView(context: Context) : View(context) {
    var isMute = false
        private set
    var isAutoPlay = false
        private set
    var isDestroyed = false
        private set

    init {
        setBackgroundColor(Color.rgb(40, 40, 40))
    }

    fun setMute(mute: Boolean) {
        isMute = mute
    }

    fun setAutoPLay(autoPlay: Boolean) {
        isAutoPlay = autoPlay
    }

    fun setClickEnabled(clickEnabled: Boolean) {
        isClickable = clickEnabled
    }

    fun destroy() {
        isDestroyed = true
    }
}

class NativeAd(context: Context, val placementID: String) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var adListener: NativeAdListener? = null

    var adTitle: String? = null
    var adDescription: String? = null
    var ctaText: String? = null
    var categories: String? = null
    var iconURL: String? = null
    var wideImageURL: String? = null
    var videoUrl: String? = null
    var storeRating: String? = null
    var storeDownloads: String? = null
    var mediaView: MediaView? = null
    var nativeAdView: NativeAdView? = null

    fun setAdListener(adListener: NativeAdListener) {
        this.adListener = adListener
    }

    fun loadAd(request: NativeAdRequest) {
        mainHandler.post {
            if (placementID.isBlank()) {
                adListener?.onError(this, AppnextError(AppnextError.NO_ADS))
                return@post
            }
            adTitle = "Placeholder app"
            adDescription = "A placeholder ad served without an ad server"
            ctaText = "Install"
            categories = "Games"
            iconURL = "https://placeholder.invalid/icon.png"
            wideImageURL = "https://placeholder.invalid/wide.png"
            videoUrl = "https://placeholder.invalid/video.mp4"
            storeRating = "5"
            storeDownloads = "1000+"
            adListener?.onAdLoaded(this, AppnextAdCreativeType.VIDEO)
        }
    }

    /**
     * The url is ignored here and a fixed orange color is drawn; the SDK loads the image found at
     * that url into the view.
     */
    fun downloadAndDisplayImage(context: Context, imageView: ImageView, url: String) {
        imageView.setImageDrawable(ColorDrawable(Color.rgb(250, 160, 0)))
    }

    fun registerClickableViews(views: List<View?>) {
        views.filterNotNull().forEach { view -> view.setOnClickListener { adListener?.onAdClicked(this) } }
        mainHandler.post { adListener?.adImpression(this) }
    }

    fun destroy() {
        adListener = null
        mediaView = null
        nativeAdView = null
    }
}

/*
 * Attaches an AppNext ad to the host's views. render puts an AppNext media view, wrapped in an
 * AppNext NativeAdView, into the host media container, hands both views to the NativeAd, then
 * registers the host views as clickable; clean reverses this. The NativeAd's mediaView and
 * nativeAdView properties are the state shared between the two calls.
 */
package com.yandex.mobile.ads.mediation.nativeads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.appnext.nativeads.MediaView
import com.appnext.nativeads.NativeAd
import com.appnext.nativeads.NativeAdView
import com.monetization.ads.mediation.nativeads.MediatedNativeAdViewProvider

/**
 * Renders media and bind all clickable views.
 */
internal class AppNextNativeAdRenderer(
    private val nativeAd: NativeAd,
    private val appNextMediaViewWrapper: AppNextMediaViewWrapper = AppNextMediaViewWrapper(),
) {

    fun render(viewProvider: MediatedNativeAdViewProvider) {
        val nativeAdView = viewProvider.nativeAdView
        // Runs first, so nativeAd.mediaView and nativeAdView are already assigned when
        // registerClickableViews is called.
        wrapAppNextMediaViewWithContainerMediaView(viewProvider, nativeAdView)
        // Null entries, for host views the provider lacks, are passed through as they are.
        val clickableViews = listOf<View?>(
            viewProvider.titleView,
            viewProvider.iconView,
            viewProvider.bodyView,
            viewProvider.callToActionView,
            viewProvider.mediaView,
            viewProvider.nativeAdView,
        )
        nativeAd.registerClickableViews(clickableViews)
    }

    fun clean(viewProvider: MediatedNativeAdViewProvider) {
        // Unwrapping happens before the media view is destroyed; each step is skipped without
        // error when the provider has no media container or the ad has no media view.
        viewProvider.mediaView?.let {
            appNextMediaViewWrapper.unwrapAppNextView(it)
        }
        nativeAd.mediaView?.destroy()
        nativeAd.nativeAdView = null
    }

    private fun wrapAppNextMediaViewWithContainerMediaView(
        viewProvider: MediatedNativeAdViewProvider,
        nativeAdView: View
    ) {
        val yandexMediaView: FrameLayout? = viewProvider.mediaView
        // With no host media container, nothing is wrapped and the NativeAd's media and wrapper
        // views are left unchanged.
        yandexMediaView?.let {
            val context: Context = nativeAdView.context
            val wrapperNativeAdView = NativeAdView(context).apply {
                isClickable = true
            }
            val appNextMediaView = MediaView(context).apply {
                setMute(true)
                setAutoPLay(true)
                setClickEnabled(true)
            }
            appNextMediaViewWrapper.wrapAppNextView(
                wrapperView = wrapperNativeAdView,
                mediaView = appNextMediaView,
                container = yandexMediaView
            )
            nativeAd.mediaView = appNextMediaView
            nativeAd.nativeAdView = wrapperNativeAdView
        }
    }
}

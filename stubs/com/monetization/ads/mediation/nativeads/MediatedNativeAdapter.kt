// Stand-in for the Yandex Mobile Ads mediation API (not rebuilt): the native adapter that the host creates and calls,
// its listener, the mediated ad it hands back, and the host's views that the ad is bound to.
package com.monetization.ads.mediation.nativeads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.monetization.ads.mediation.base.MediatedAdRequestError

abstract class MediatedNativeAdapter {

    abstract fun loadAd(
        context: Context,
        mediatedNativeAdapterListener: MediatedNativeAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    )
}

interface MediatedNativeAdapterListener {
    fun onAppInstallAdLoaded(mediatedNativeAd: MediatedNativeAd)
    fun onAdFailedToLoad(adRequestError: MediatedAdRequestError)
    fun onAdClicked()
    fun onAdLeftApplication()
    fun onAdImpression()
}

interface MediatedNativeAd {
    fun getMediatedNativeAdAssets(): MediatedNativeAdAssets
    fun bindNativeAd(viewProvider: MediatedNativeAdViewProvider)
    fun unbindNativeAd(viewProvider: MediatedNativeAdViewProvider)
    fun destroy()
}

class MediatedNativeAdViewProvider(
    val nativeAdView: View,
    val titleView: View? = null,
    val iconView: View? = null,
    val bodyView: View? = null,
    val callToActionView: View? = null,
    val mediaView: FrameLayout? = null,
)

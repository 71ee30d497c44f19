/*
 * Adapts an AppNext NativeAd to MediatedNativeAd: assets are built beforehand and returned as they
 * are, binding and unbinding of views go to the renderer, and destroy releases the SDK ad.
 */
package com.yandex.mobile.ads.mediation.nativeads

import com.appnext.nativeads.NativeAd
import com.monetization.ads.mediation.nativeads.MediatedNativeAd
import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets
import com.monetization.ads.mediation.nativeads.MediatedNativeAdViewProvider

/**
 * Renders mediated native ad.
 */
internal class AppNextMediatedNativeAd(
    private val nativeAd: NativeAd,
    private val appNextNativeAdRenderer: AppNextNativeAdRenderer,
    private val mediatedNativeAdAssets: MediatedNativeAdAssets
) : MediatedNativeAd {

    override fun bindNativeAd(viewProvider: MediatedNativeAdViewProvider) {
        appNextNativeAdRenderer.render(viewProvider)
    }

    /**
     * Doesn't call the renderer's clean, so views wrapped during binding stay in place until
     * unbindNativeAd runs.
     */
    override fun destroy() {
        nativeAd.destroy()
    }

    override fun unbindNativeAd(viewProvider: MediatedNativeAdViewProvider) {
        appNextNativeAdRenderer.clean(viewProvider)
    }

    override fun getMediatedNativeAdAssets(): MediatedNativeAdAssets {
        return mediatedNativeAdAssets
    }
}

/*
 * Bridges AppNext native ad callbacks to the mediation native adapter listener. On a successful
 * load, a renderer and an asset set are both built from the same NativeAd and combined into one
 * mediated ad. Load errors are turned into an ad request error from the error's message.
 * Impressions are forwarded directly, and clicks are reported as a click followed by leaving the
 * application.
 */
package com.yandex.mobile.ads.mediation.nativeads

import com.appnext.core.AppnextAdCreativeType
import com.appnext.core.AppnextError
import com.appnext.nativeads.NativeAd
import com.appnext.nativeads.NativeAdListener
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.yandex.mobile.ads.mediation.base.AppNextAdapterErrorConverter

internal class AppNextNativeListener(
    private val mediatedNativeAdapterListener: MediatedNativeAdapterListener,
    private val appNextAdapterErrorConverter: AppNextAdapterErrorConverter,
    private val appNextAdAssetsCreator: AppNextAdAssetsCreator,
    private val nativeAdRendererFactory: AppNextNativeAdRendererFactory = AppNextNativeAdRendererFactory(),
    private val mediatedNativeAdFactory: AppNextMediatedNativeAdFactory = AppNextMediatedNativeAdFactory(),
) : NativeAdListener() {

    override fun adImpression(nativeAd: NativeAd?) {
        mediatedNativeAdapterListener.onAdImpression()
    }

    override fun onAdClicked(nativeAd: NativeAd?) {
        mediatedNativeAdapterListener.onAdClicked()
        // Every click is also reported as leaving the application, right after the click callback.
        mediatedNativeAdapterListener.onAdLeftApplication()
    }

    override fun onAdLoaded(nativeAd: NativeAd, appnextAdCreativeType: AppnextAdCreativeType?) {
        val appNextNativeAdRenderer = nativeAdRendererFactory.create(nativeAd)
        val mediatedNativeAdAssets = appNextAdAssetsCreator.createMediatedNativeAdAssets(nativeAd)
        val mediatedNativeAd =
            mediatedNativeAdFactory.create(
                nativeAd,
                appNextNativeAdRenderer,
                mediatedNativeAdAssets,
            )
        // The ad is always reported as an app-install ad; the creative type argument is not
        // consulted.
        mediatedNativeAdapterListener.onAppInstallAdLoaded(mediatedNativeAd)
    }

    override fun onError(nativeAd: NativeAd?, appnextError: AppnextError?) {
        val adRequestError =
            appNextAdapterErrorConverter.convertFromAppNextError(appnextError?.errorMessage)
        mediatedNativeAdapterListener.onAdFailedToLoad(adRequestError)
    }
}

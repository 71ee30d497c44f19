/*
 * Combines a loaded AppNext NativeAd, its renderer and its prepared assets into the host's
 * MediatedNativeAd, implemented by AppNextMediatedNativeAd.
 */
package com.yandex.mobile.ads.mediation.nativeads

import com.appnext.nativeads.NativeAd
import com.monetization.ads.mediation.nativeads.MediatedNativeAd
import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets

internal class AppNextMediatedNativeAdFactory {

    fun create(
        nativeAd: NativeAd,
        appNextNativeAdRenderer: AppNextNativeAdRenderer,
        mediatedNativeAdAssets: MediatedNativeAdAssets,
    ): MediatedNativeAd = AppNextMediatedNativeAd(nativeAd, appNextNativeAdRenderer, mediatedNativeAdAssets)
}

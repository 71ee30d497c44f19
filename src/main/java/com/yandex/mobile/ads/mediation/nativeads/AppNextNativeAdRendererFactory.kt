/*
 * Builds one renderer for a given AppNext NativeAd.
 */
package com.yandex.mobile.ads.mediation.nativeads

import com.appnext.nativeads.NativeAd

internal class AppNextNativeAdRendererFactory {

    fun create(nativeAd: NativeAd): AppNextNativeAdRenderer = AppNextNativeAdRenderer(nativeAd)
}

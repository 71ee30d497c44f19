/*
 * Loads AppNext native ads for the mediation host. After the placement id is checked, a NativeAd
 * is created and given an AppNextNativeListener. That listener holds the host listener, the error
 * converter and an asset creator for this context. The ad is then loaded with a default request,
 * and later results reach the host through that listener.
 */
package com.yandex.mobile.ads.mediation.nativeads

import android.content.Context
import com.appnext.nativeads.NativeAd
import com.appnext.nativeads.NativeAdRequest
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapter
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.yandex.mobile.ads.mediation.base.AppNextAdapterErrorConverter

/**
 * Adapter for mediation of Yandex Mobile Ads with AppNext native ads.
 */
class AppNextNativeAdapter : MediatedNativeAdapter() {

    private val errorConverter = AppNextAdapterErrorConverter()

    override fun loadAd(
        context: Context,
        mediatedNativeAdapterListener: MediatedNativeAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        val placementId = serverExtras[PLACEMENT_ID]
        // Null, empty or blank ids fail at once with the invalid-request error.
        if (placementId.isNullOrBlank()) {
            mediatedNativeAdapterListener.onAdFailedToLoad(
                errorConverter.createInvalidRequestError(AppNextAdapterErrorConverter.MESSAGE_INVALID_AD_REQUEST_PARAMETERS)
            )
            return
        }
        val listener = AppNextNativeListener(mediatedNativeAdapterListener, errorConverter, AppNextAdAssetsCreator(context))
        // The adapter keeps no field for this NativeAd.
        NativeAd(context, placementId).apply {
            setAdListener(listener)
            loadAd(NativeAdRequest())
        }
    }

    private companion object {
        const val PLACEMENT_ID = "placement_id"
    }
}

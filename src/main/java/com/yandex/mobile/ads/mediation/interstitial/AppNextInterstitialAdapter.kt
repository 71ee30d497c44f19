/*
 * Loads and shows AppNext interstitials for the mediation host. loadInterstitial checks the
 * placement id and creates an Interstitial whose five callbacks all go to one
 * AppNextInterstitialListener, then starts loading. isLoaded reads that listener's flag, while
 * showInterstitial and onInvalidate act on the stored Interstitial.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context
import com.appnext.ads.interstitial.Interstitial
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.base.AppNextAdapterErrorConverter

/**
 * Adapter for mediation of Yandex Mobile Ads with AppNext interstitial ads.
 */
class AppNextInterstitialAdapter : MediatedInterstitialAdapter() {

    private val errorConverter = AppNextAdapterErrorConverter()
    private var interstitial: Interstitial? = null
    /**
     * Kept because the loaded state comes from the listener's isLoaded, not from the Interstitial.
     */
    private var interstitialListener: AppNextInterstitialListener? = null

    override fun loadInterstitial(
        context: Context,
        mediatedInterstitialAdapterListener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        val placementId = serverExtras[PLACEMENT_ID]
        // Null, empty and whitespace-only ids such as " " all fail here with the invalid-request
        // error, and no ad is created.
        if (placementId.isNullOrBlank()) {
            mediatedInterstitialAdapterListener.onInterstitialFailedToLoad(
                errorConverter.createInvalidRequestError(AppNextAdapterErrorConverter.MESSAGE_INVALID_AD_REQUEST_PARAMETERS)
            )
            return
        }
        val listener = AppNextInterstitialListener(mediatedInterstitialAdapterListener, errorConverter)
        interstitialListener = listener
        interstitial = Interstitial(context, placementId).apply {
            // Every callback is registered before loadAd runs, so no load result or error can
            // reach the ad before the listener does.
            setOnAdLoadedCallback(listener)
            setOnAdOpenedCallback(listener)
            setOnAdClickedCallback(listener)
            setOnAdClosedCallback(listener)
            setOnAdErrorCallback(listener)
            loadAd()
        }
    }

    /**
     * False before the first load, and also when a load was rejected for its placement id.
     */
    override fun isLoaded(): Boolean = interstitialListener?.isLoaded ?: false

    override fun showInterstitial(activity: Activity) {
        // Does nothing when no interstitial was created.
        interstitial?.showAd()
    }

    override fun onInvalidate() {
        interstitial?.destroy()
        interstitial = null
    }

    private companion object {
        const val PLACEMENT_ID = "placement_id"
    }
}

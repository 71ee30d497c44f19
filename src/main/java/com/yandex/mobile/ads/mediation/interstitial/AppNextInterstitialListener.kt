/*
 * Forwards AppNext interstitial callbacks to the mediated interstitial adapter listener, one
 * matching listener call per event. One object implements all five AppNext callback interfaces, so
 * it can be registered for every event. Its only state is isLoaded, which changes once a load
 * succeeds.
 */
package com.yandex.mobile.ads.mediation.interstitial

import com.appnext.core.AppnextAdCreativeType
import com.appnext.core.callbacks.OnAdClicked
import com.appnext.core.callbacks.OnAdClosed
import com.appnext.core.callbacks.OnAdError
import com.appnext.core.callbacks.OnAdLoaded
import com.appnext.core.callbacks.OnAdOpened
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.base.AppNextAdapterErrorConverter

internal class AppNextInterstitialListener(
    private val mediatedInterstitialAdapterListener: MediatedInterstitialAdapter.MediatedInterstitialAdapterListener,
    private val appNextAdapterErrorConverter: AppNextAdapterErrorConverter
) : OnAdLoaded, OnAdOpened, OnAdClicked, OnAdClosed, OnAdError {

    /**
     * Starts false and becomes true in adLoaded. Nothing here sets it back, so it still reads true
     * after a later error or close.
     */
    var isLoaded = false
        private set

    /**
     * A click is reported twice: as a click and as leaving the application.
     */
    override fun adClicked() {
        mediatedInterstitialAdapterListener.onInterstitialClicked()
        mediatedInterstitialAdapterListener.onInterstitialLeftApplication()
    }

    /**
     * Any AppNext error string, including null, is converted and reported as a load failure. This
     * happens even when the ad has already loaded.
     */
    override fun adError(error: String?) {
        val adapterError = appNextAdapterErrorConverter.convertFromAppNextError(error)
        mediatedInterstitialAdapterListener.onInterstitialFailedToLoad(adapterError)
    }

    override fun adOpened() {
        mediatedInterstitialAdapterListener.onInterstitialShown()
    }

    override fun onAdClosed() {
        mediatedInterstitialAdapterListener.onInterstitialDismissed()
    }

    override fun adLoaded(bannerId: String?, creativeType: AppnextAdCreativeType?) {
        isLoaded = true
        mediatedInterstitialAdapterListener.onInterstitialLoaded()
    }
}

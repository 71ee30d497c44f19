// Stand-in for the Yandex Mobile Ads mediation API (not rebuilt): the interstitial adapter that the host creates and calls.
package com.monetization.ads.mediation.interstitial

import android.app.Activity
import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdRequestError

abstract class MediatedInterstitialAdapter {

    abstract fun loadInterstitial(
        context: Context,
        mediatedInterstitialAdapterListener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    )

    abstract fun isLoaded(): Boolean

    abstract fun showInterstitial(activity: Activity)

    abstract fun onInvalidate()

    interface MediatedInterstitialAdapterListener {
        fun onInterstitialLoaded()
        fun onInterstitialFailedToLoad(adRequestError: MediatedAdRequestError)
        fun onInterstitialShown()
        fun onInterstitialDismissed()
        fun onInterstitialClicked()
        fun onInterstitialLeftApplication()
        fun onAdImpression()
    }
}

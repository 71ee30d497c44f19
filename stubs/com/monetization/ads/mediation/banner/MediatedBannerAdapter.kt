// Stand-in for the Yandex Mobile Ads mediation API (not rebuilt): the banner adapter that the host creates and calls.
package com.monetization.ads.mediation.banner

import android.content.Context
import android.view.View
import com.monetization.ads.mediation.base.MediatedAdRequestError

abstract class MediatedBannerAdapter {

    abstract fun loadBanner(
        context: Context,
        mediatedBannerAdapterListener: MediatedBannerAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    )

    abstract fun onInvalidate()

    interface MediatedBannerAdapterListener {
        fun onAdLoaded(view: View)
        fun onAdFailedToLoad(adRequestError: MediatedAdRequestError)
        fun onAdClicked()
        fun onAdLeftApplication()
        fun onAdImpression()
    }
}

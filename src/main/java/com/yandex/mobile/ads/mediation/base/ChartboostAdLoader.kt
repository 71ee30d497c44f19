/*
 * Loads a Chartboost ad by reporting success at once when it is already cached, or otherwise
 * asking it to cache.
 */
package com.yandex.mobile.ads.mediation.base

import com.chartboost.sdk.ads.Ad
import com.monetization.ads.mediation.base.MediatedAdRequestError

internal class ChartboostAdLoader(
    private val chartboostAdapterErrorFactory: ChartboostAdapterErrorFactory,
) {

    fun loadAd(
        ad: Ad,
        onAdLoaded: () -> Unit,
        onAdFailedToLoad: (MediatedAdRequestError) -> Unit,
    ) {
        if (ad.isCached) {
            ChartboostPublicLogger.logD("Ad is available already")
            onAdLoaded()
        } else {
            // Neither callback is invoked on this path.
            ad.cache()
        }
    }
}

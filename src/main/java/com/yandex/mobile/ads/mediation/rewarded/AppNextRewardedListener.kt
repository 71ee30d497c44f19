/*
 * Forwards AppNext rewarded-ad callbacks to the mediation rewarded adapter listener. One class
 * implements all six callback interfaces, so a single instance can be registered for each of them.
 * It records in isLoaded whether a load has succeeded, and only this class can change that flag.
 */
package com.yandex.mobile.ads.mediation.rewarded

import com.appnext.core.AppnextAdCreativeType
import com.appnext.core.callbacks.OnAdClicked
import com.appnext.core.callbacks.OnAdClosed
import com.appnext.core.callbacks.OnAdError
import com.appnext.core.callbacks.OnAdLoaded
import com.appnext.core.callbacks.OnAdOpened
import com.appnext.core.callbacks.OnVideoEnded
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.base.AppNextAdapterErrorConverter

internal class AppNextRewardedListener(
    private val mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
    private val appNextAdapterErrorConverter: AppNextAdapterErrorConverter,
) : OnAdLoaded, OnAdOpened, OnAdClicked, OnVideoEnded, OnAdClosed, OnAdError {

    /**
     * Starts false and only adLoaded sets it; nothing here resets it, so after one successful load
     * it stays true.
     */
    var isLoaded: Boolean = false
        private set

    override fun adClicked() {
        mediatedRewardedAdapterListener.onRewardedAdClicked()
        mediatedRewardedAdapterListener.onRewardedAdLeftApplication()
    }

    override fun adError(adError: String?) {
        val adRequestError = appNextAdapterErrorConverter.convertFromAppNextError(adError)
        mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(adRequestError)
    }

    override fun adOpened() {
        mediatedRewardedAdapterListener.onRewardedAdShown()
    }

    override fun onAdClosed() {
        mediatedRewardedAdapterListener.onRewardedAdDismissed()
    }

    override fun videoEnded() {
        // The end of the video counts as earning the reward, and no reward details are passed.
        mediatedRewardedAdapterListener.onRewarded(null)
    }

    override fun adLoaded(adId: String?, appnextAdCreativeType: AppnextAdCreativeType?) {
        isLoaded = true
        mediatedRewardedAdapterListener.onRewardedAdLoaded()
    }
}

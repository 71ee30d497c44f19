// Stand-in for the Yandex Mobile Ads mediation API (not rebuilt): the rewarded adapter that the host creates and calls,
// its listener, and the reward (null: the one that the host has set up).
package com.monetization.ads.mediation.rewarded

import android.app.Activity
import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdRequestError

abstract class MediatedRewardedAdapter {

    abstract fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    )

    abstract fun isLoaded(): Boolean

    abstract fun showRewardedAd(activity: Activity)

    abstract fun onInvalidate()
}

interface MediatedRewardedAdapterListener {
    fun onRewardedAdLoaded()
    fun onRewardedAdFailedToLoad(adRequestError: MediatedAdRequestError)
    fun onRewardedAdShown()
    fun onRewardedAdDismissed()
    fun onRewardedAdClicked()
    fun onRewardedAdLeftApplication()
    fun onRewarded(reward: MediatedReward?)
    fun onAdImpression()
}

data class MediatedReward(val amount: Int, val type: String)

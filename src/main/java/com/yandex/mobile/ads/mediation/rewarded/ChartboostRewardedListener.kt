/*
 * Translates Chartboost rewarded-ad callbacks into calls on the mediation rewarded adapter
 * listener. Load, click and show callbacks carry an optional error. A load error is logged and
 * converted into a failed-load report. Click and show errors are only logged, and the callback
 * returns without notifying the listener. Dismissal, impression and reward events are forwarded
 * unconditionally, and a show request is only logged.
 */
package com.yandex.mobile.ads.mediation.rewarded

import com.chartboost.sdk.callbacks.RewardedCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.RewardEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.base.ChartboostAdapterErrorFactory
import com.yandex.mobile.ads.mediation.base.ChartboostPublicLogger

internal class ChartboostRewardedListener(
    private val adapterListener: MediatedRewardedAdapterListener,
    private val errorFactory: ChartboostAdapterErrorFactory,
) : RewardedCallback {

    override fun onAdClicked(event: ClickEvent, error: ClickError?) {
        val location = event.ad.location
        // A failed click is only logged, and neither a click nor leaving the application is
        // reported.
        if (error != null) {
            ChartboostPublicLogger.logD(
                "Rewarded ad failed \"$location\" to click with error: $error",
            )
            return
        }

        // The click is reported before leaving the application, both on the same listener.
        adapterListener.run {
            onRewardedAdClicked()
            onRewardedAdLeftApplication()
        }
    }

    override fun onAdDismiss(event: DismissEvent) {
        adapterListener.onRewardedAdDismissed()
    }

    override fun onAdLoaded(event: CacheEvent, error: CacheError?) {
        val location = event.ad.location
        if (error != null) {
            ChartboostPublicLogger.logD(
                "Rewarded ad failed \"$location\" to load with error: $error",
            )

            // Cache errors are the only errors that reach the listener as failures; click and show
            // errors are not converted.
            val adRequestError = errorFactory.convertCacheError(error)
            adapterListener.onRewardedAdFailedToLoad(adRequestError)
        } else {
            ChartboostPublicLogger.logD("Rewarded ad loaded: $location")
            adapterListener.onRewardedAdLoaded()
        }
    }

    override fun onAdRequestedToShow(event: ShowEvent) {
        ChartboostPublicLogger.logD("Rewarded ad requested to shown $event")
    }

    override fun onAdShown(event: ShowEvent, error: ShowError?) {
        val location = event.ad.location
        if (error != null) {
            ChartboostPublicLogger.logD(
                "Rewarded ad failed \"$location\" to show with error: $error",
            )
            // Returning here skips onRewardedAdShown, so the listener gets neither a show nor a
            // failure callback.
            return
        }

        adapterListener.onRewardedAdShown()
    }

    override fun onImpressionRecorded(event: ImpressionEvent) {
        adapterListener.onAdImpression()
    }

    override fun onRewardEarned(event: RewardEvent) {
        // The reward is reported as null, carrying no amount or type from the event.
        adapterListener.onRewarded(null)
    }
}

/*
 * Translates Chartboost interstitial callbacks into calls on the mediated interstitial adapter
 * listener. Click, load and show callbacks carry an optional error. When the error is present, it
 * is logged with the ad location and the method returns early. Only a load error also reaches the
 * listener, converted by the error factory into a load failure. Show requests are only logged,
 * while dismiss and impression events are passed straight through.
 */
package com.yandex.mobile.ads.mediation.interstitial

import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.base.ChartboostAdapterErrorFactory
import com.yandex.mobile.ads.mediation.base.ChartboostPublicLogger

/**
 * Implementation of the [InterstitialCallback] interface.
 */
internal class ChartboostInterstitialListener(
    private val adapterListener: MediatedInterstitialAdapter.MediatedInterstitialAdapterListener,
    private val errorFactory: ChartboostAdapterErrorFactory
) : InterstitialCallback {

    /**
     * A click error is only logged, so the adapter listener learns nothing about the failed click.
     */
    override fun onAdClicked(event: ClickEvent, error: ClickError?) {
        val location = event.ad.location
        error?.let { cause ->
            ChartboostPublicLogger.logD("Interstitial ad failed \"$location\" to click with error: ${cause.exception}")
            return
        }
        // A successful click is reported as both a click and leaving the application.
        adapterListener.onInterstitialClicked()
        adapterListener.onInterstitialLeftApplication()
    }

    override fun onAdDismiss(event: DismissEvent) = adapterListener.onInterstitialDismissed()

    /**
     * On success, the load is logged and reported; on a cache error, the failure path runs
     * instead.
     */
    override fun onAdLoaded(event: CacheEvent, error: CacheError?) {
        val location = event.ad.location
        error?.let { cause ->
            ChartboostPublicLogger.logD("Interstitial ad failed \"$location\" to load with error: ${cause.exception}")
            val yandexMobileAdsError = errorFactory.convertCacheError(cause)
            adapterListener.onInterstitialFailedToLoad(yandexMobileAdsError)
            return
        }

        ChartboostPublicLogger.logD("Interstitial ad loaded: $location")
        adapterListener.onInterstitialLoaded()
    }

    override fun onAdRequestedToShow(event: ShowEvent) {
        ChartboostPublicLogger.logD("Interstitial ad requested to shown $event")
    }

    /**
     * A show error is not forwarded, so the listener gets neither onInterstitialShown nor any
     * failure call for that show attempt.
     */
    override fun onAdShown(event: ShowEvent, error: ShowError?) {
        val location = event.ad.location
        error?.let { showError ->
            ChartboostPublicLogger.logD("Interstitial ad failed \"$location\" to show with error: ${showError.exception}")
            return
        }
        adapterListener.onInterstitialShown()
    }

    override fun onImpressionRecorded(event: ImpressionEvent) {
        // Impressions go to the deprecated onAdImpression; the annotation only silences the
        // deprecation warning.
        @Suppress("DEPRECATION")
        adapterListener.onAdImpression()
    }
}

/*
 * Relays Chartboost banner callbacks to the mediation adapter listener, and shows the banner once
 * its host view is attached to a window. The caller must assign bannerAd before the load result
 * arrives, because onAdLoaded passes that same object to the adapter listener and reports a
 * null-banner error otherwise. Clicks and impressions are forwarded, while show and
 * request-to-show events are only logged. The attach callback calls show() and then unregisters
 * itself, so one registration leads to at most one show.
 */
package com.yandex.mobile.ads.mediation.banner

import android.view.View
import com.chartboost.sdk.ads.Banner
import com.chartboost.sdk.callbacks.BannerCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.yandex.mobile.ads.mediation.base.ChartboostAdapterErrorFactory
import com.yandex.mobile.ads.mediation.base.ChartboostPublicLogger

internal class ChartboostBannerAdListener(
    private val adapterListener: MediatedBannerAdapter.MediatedBannerAdapterListener,
    private val errorFactory: ChartboostAdapterErrorFactory
) : BannerCallback, View.OnAttachStateChangeListener {

    /**
     * Shared by the load and attach callbacks; if it is still null at either point, the result is
     * a load error or a logged message.
     */
    var bannerAd: Banner? = null

    override fun onAdClicked(event: ClickEvent, error: ClickError?) {
        val location = event.ad.location
        when (error) {
            null -> {
                // A successful click is reported both as a click and as leaving the application; a
                // click error is only logged and nothing reaches the adapter listener.
                adapterListener.onAdClicked()
                adapterListener.onAdLeftApplication()
            }
            else -> {
                val errorMessage = "Banner ad failed \"$location\" to click with error: $error"
                ChartboostPublicLogger.logD(errorMessage)
            }
        }
    }

    override fun onAdLoaded(event: CacheEvent, error: CacheError?) {
        val location = event.ad.location
        when (error) {
            null -> {
                val message = "Banner ad loaded: $location"
                ChartboostPublicLogger.logD(message)
                when (val ad = bannerAd) {
                    null -> {
                        val loadError = errorFactory.createBannerNullError()
                        adapterListener.onAdFailedToLoad(loadError)
                    }
                    else -> adapterListener.onAdLoaded(ad)
                }
            }
            else -> {
                val errorMessage = "Banner ad failed \"$location\" to load with error: $error"
                ChartboostPublicLogger.logD(errorMessage)
                // Chartboost cache errors are translated by the factory before the adapter
                // listener sees them.
                val mediatedError = errorFactory.convertCacheError(error)
                adapterListener.onAdFailedToLoad(mediatedError)
            }
        }
    }

    override fun onAdRequestedToShow(event: ShowEvent) {
        val message = "Banner ad requested to shown $event"
        ChartboostPublicLogger.logD(message)
    }

    override fun onAdShown(event: ShowEvent, error: ShowError?) {
        val location = event.ad.location
        when (error) {
            null -> {
                val message = "Banner  ad shown, location: \"$location\""
                ChartboostPublicLogger.logD(message)
            }
            else -> {
                val errorMessage = "Banner ad failed \"$location\" to show with error: $error"
                ChartboostPublicLogger.logD(errorMessage)
            }
        }
    }

    override fun onImpressionRecorded(event: ImpressionEvent) {
        adapterListener.onAdImpression()
    }

    override fun onViewAttachedToWindow(view: View) {
        when (val ad = bannerAd) {
            null -> {
                ChartboostPublicLogger.logD("Banner ad is null on show")
            }
            else -> ad.show()
        }
        // Removing the listener after the first attach keeps later detach and re-attach cycles
        // from calling show() again.
        view.removeOnAttachStateChangeListener(this)
    }

    override fun onViewDetachedFromWindow(view: View) = Unit
}

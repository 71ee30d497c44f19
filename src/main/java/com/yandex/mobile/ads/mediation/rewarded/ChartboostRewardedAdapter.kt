/*
 * Serves Chartboost rewarded ads to the mediation host. loadRewardedAd parses identifiers from
 * both extras maps, initialises Chartboost and builds a Rewarded ad bound to a new
 * ChartboostRewardedListener. It hands the ad to ChartboostAdLoader, whose result goes to the
 * host's loaded or failed callback. isLoaded, showRewardedAd and onInvalidate all act on the
 * single Rewarded kept from the most recent accepted load.
 */
package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import android.content.Context
import com.chartboost.sdk.ads.Rewarded
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.base.ChartboostAdLoader
import com.yandex.mobile.ads.mediation.base.ChartboostAdapterErrorFactory
import com.yandex.mobile.ads.mediation.base.ChartboostAdapterInfoProvider
import com.yandex.mobile.ads.mediation.base.ChartboostInitializer
import com.yandex.mobile.ads.mediation.base.ChartboostMediationDataParser
import com.yandex.mobile.ads.mediation.base.ChartboostPrivacyPolicyConfigurator
import com.yandex.mobile.ads.mediation.base.ChartboostVersionProvider

/**
 * Adapter for mediation of Yandex Mobile Ads with Chartboost rewarded ads.
 */
class ChartboostRewardedAdapter : MediatedRewardedAdapter() {

    private val errorFactory = ChartboostAdapterErrorFactory()
    private val adapterInfoProvider = ChartboostAdapterInfoProvider(ChartboostVersionProvider())
    private val initializer = ChartboostInitializer(ChartboostPrivacyPolicyConfigurator())
    private val adLoader = ChartboostAdLoader(errorFactory)
    /**
     * Replaced on each accepted load; null before the first one and after onInvalidate.
     */
    private var rewarded: Rewarded? = null

    fun getAdapterInfo(): MediatedAdapterInfo = adapterInfoProvider.adapterInfo

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        val mediationDataParser = ChartboostMediationDataParser(localExtras, serverExtras)
        val identifiers = mediationDataParser.parseChartboostIdentifiers()
        // With no identifiers the request fails with the invalid-parameters error and returns
        // early, before Chartboost is initialised.
        if (identifiers == null) {
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                errorFactory.createInvalidParametersError(ChartboostAdapterErrorFactory.MESSAGE_INVALID_AD_REQUEST_PARAMETERS)
            )
            return
        }
        // Initialisation comes before the ad is built, and the parser is passed along for the
        // initialiser.
        initializer.init(context, identifiers.appId, identifiers.appSignature, mediationDataParser)
        val listener = ChartboostRewardedListener(mediatedRewardedAdapterListener, errorFactory)
        // "Default" is used when the request names no location.
        val ad = Rewarded(identifiers.location ?: DEFAULT_LOCATION, listener, adapterInfoProvider.getMediation())
        rewarded = ad
        adLoader.loadAd(
            ad,
            mediatedRewardedAdapterListener::onRewardedAdLoaded,
            mediatedRewardedAdapterListener::onRewardedAdFailedToLoad,
        )
    }

    /**
     * True only while Chartboost reports the ad as cached.
     */
    override fun isLoaded(): Boolean = rewarded?.isCached ?: false

    override fun showRewardedAd(activity: Activity) {
        rewarded?.show()
    }

    override fun onInvalidate() {
        // Clears Chartboost's cache for the ad and forgets it, so isLoaded turns false and
        // showRewardedAd does nothing.
        rewarded?.clearCache()
        rewarded = null
    }

    private companion object {
        const val DEFAULT_LOCATION = "Default"
    }
}

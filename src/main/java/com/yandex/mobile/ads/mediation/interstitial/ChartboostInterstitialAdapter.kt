/*
 * Serves Chartboost interstitials to the mediation host. loadInterstitial reads identifiers from
 * both extras maps, initialises Chartboost and builds an Interstitial bound to a new
 * ChartboostInterstitialListener. It then passes the ad to ChartboostAdLoader, which reports back
 * through the host's callbacks. isLoaded, showInterstitial and onInvalidate all work on the one
 * Interstitial kept from the latest accepted load.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context
import com.chartboost.sdk.ads.Interstitial
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.base.ChartboostAdLoader
import com.yandex.mobile.ads.mediation.base.ChartboostAdapterErrorFactory
import com.yandex.mobile.ads.mediation.base.ChartboostAdapterInfoProvider
import com.yandex.mobile.ads.mediation.base.ChartboostInitializer
import com.yandex.mobile.ads.mediation.base.ChartboostMediationDataParser
import com.yandex.mobile.ads.mediation.base.ChartboostPrivacyPolicyConfigurator
import com.yandex.mobile.ads.mediation.base.ChartboostVersionProvider

/**
 * Adapter for mediation of Yandex Mobile Ads with Chartboost interstitial ads.
 */
class ChartboostInterstitialAdapter : MediatedInterstitialAdapter() {

    private val errorFactory = ChartboostAdapterErrorFactory()
    private val adapterInfoProvider = ChartboostAdapterInfoProvider(ChartboostVersionProvider())
    private val initializer = ChartboostInitializer(ChartboostPrivacyPolicyConfigurator())
    private val adLoader = ChartboostAdLoader(errorFactory)
    /**
     * Null until a load passes validation, and null again after onInvalidate.
     */
    private var interstitial: Interstitial? = null

    fun getAdapterInfo(): MediatedAdapterInfo = adapterInfoProvider.adapterInfo

    override fun loadInterstitial(
        context: Context,
        mediatedInterstitialAdapterListener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        val mediationDataParser = ChartboostMediationDataParser(localExtras, serverExtras)
        val identifiers = mediationDataParser.parseChartboostIdentifiers()
        // Without identifiers the request fails with the invalid-parameters error before
        // initialisation, so nothing is created or kept.
        if (identifiers == null) {
            mediatedInterstitialAdapterListener.onInterstitialFailedToLoad(
                errorFactory.createInvalidParametersError(ChartboostAdapterErrorFactory.MESSAGE_INVALID_AD_REQUEST_PARAMETERS)
            )
            return
        }
        // Chartboost is initialised before the Interstitial is built, and the parser is passed
        // along for the initialiser to use.
        initializer.init(context, identifiers.appId, identifiers.appSignature, mediationDataParser)
        val listener = ChartboostInterstitialListener(mediatedInterstitialAdapterListener, errorFactory)
        // The location falls back to "Default" when none is parsed.
        val ad = Interstitial(identifiers.location ?: DEFAULT_LOCATION, listener, adapterInfoProvider.getMediation())
        interstitial = ad
        // Load success and failure go straight to the host's own callbacks through method
        // references.
        adLoader.loadAd(
            ad,
            mediatedInterstitialAdapterListener::onInterstitialLoaded,
            mediatedInterstitialAdapterListener::onInterstitialFailedToLoad,
        )
    }

    /**
     * Reads Chartboost's cached state for the ad; false when no ad exists.
     */
    override fun isLoaded(): Boolean = interstitial?.isCached ?: false

    override fun showInterstitial(activity: Activity) {
        interstitial?.show()
    }

    override fun onInvalidate() {
        // Clears Chartboost's cache for this ad, then drops the reference, so isLoaded returns
        // false and showInterstitial does nothing.
        interstitial?.clearCache()
        interstitial = null
    }

    private companion object {
        const val DEFAULT_LOCATION = "Default"
    }
}

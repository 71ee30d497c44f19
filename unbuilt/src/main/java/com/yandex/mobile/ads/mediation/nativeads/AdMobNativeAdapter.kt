/*
 * Specializes GoogleNativeAdapter for AdMob: the base class receives every collaborator, and this
 * subclass adds only the network identity and the request step. Because every parameter has a
 * default and @JvmOverloads is applied, a no-argument constructor exists alongside overloads that
 * replace leading collaborators.
 */
package com.yandex.mobile.ads.mediation.nativeads

import com.yandex.mobile.ads.mediation.base.AdMobRequestParametersConfigurator
import com.yandex.mobile.ads.mediation.base.GoogleAdapterErrorConverter
import com.yandex.mobile.ads.mediation.base.GoogleAdapterInfoProvider
import com.yandex.mobile.ads.mediation.base.GoogleMediationDataParser
import com.yandex.mobile.ads.mediation.base.GoogleMediationDataParserFactory
import com.yandex.mobile.ads.mediation.base.GoogleMediationNetwork

/**
 * Adapter for mediation of Yandex Mobile Ads with Google AdMob.
 */
class AdMobNativeAdapter @JvmOverloads constructor(
    infoProvider: GoogleAdapterInfoProvider = GoogleAdapterInfoProvider(),
    errorConverter: GoogleAdapterErrorConverter = GoogleAdapterErrorConverter(),
    dataParserFactory: GoogleMediationDataParserFactory = GoogleMediationDataParserFactory(),
    mediatedAdAssetsCreator: GoogleMediatedAdAssetsCreator = GoogleMediatedAdAssetsCreator(),
    adListenerFactory: GoogleAdListenerFactory = GoogleAdListenerFactory(),
    adLoadedListenerFactory: GoogleAdLoadedListenerFactory = GoogleAdLoadedListenerFactory(),
    nativeAdOptionsFactory: GoogleNativeAdOptionsFactory = GoogleNativeAdOptionsFactory(),
    nativeAdLoaderFactory: GoogleNativeAdLoaderFactory = GoogleNativeAdLoaderFactory(),
    private val paramsConfigurator: AdMobRequestParametersConfigurator = AdMobRequestParametersConfigurator(),
) : GoogleNativeAdapter(
    infoProvider = infoProvider,
    errorConverter = errorConverter,
    dataParserFactory = dataParserFactory,
    mediatedAdAssetsCreator = mediatedAdAssetsCreator,
    adListenerFactory = adListenerFactory,
    adLoadedListenerFactory = adLoadedListenerFactory,
    nativeAdOptionsFactory = nativeAdOptionsFactory,
    nativeAdLoaderFactory = nativeAdLoaderFactory,
) {

    /**
     * A computed getter, so ADMOB is returned on every read with no stored field.
     */
    override val googleMediationNetwork: GoogleMediationNetwork
        get() = GoogleMediationNetwork.ADMOB

    override fun loadAd(mediationDataParser: GoogleMediationDataParser) {
        // The request is built from the parsed mediation data by the configurator, the one
        // collaborator this subclass keeps for itself instead of passing to the base class.
        val adRequest = paramsConfigurator.configureRequestParameters(
            parser = mediationDataParser,
        )
        // When getNativeAdLoader returns null, the request is built but never sent, and no error
        // is raised here.
        getNativeAdLoader()?.loadAd(adRequest)
    }
}

/*
 * Turns a mediation host's banner request into a Chartboost Banner view and reports the result
 * through the host's listener. loadBanner parses both extras maps once and derives the identifiers
 * and a size from them. It initialises Chartboost, builds the view around a fresh listener and
 * hands the view to ChartboostAdLoader. onInvalidate later clears whatever banner the most recent
 * accepted load kept.
 */
package com.yandex.mobile.ads.mediation.banner

import android.content.Context
import com.chartboost.sdk.ads.Banner
import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.yandex.mobile.ads.mediation.banner.size.ChartboostAdSizeConfigurator
import com.yandex.mobile.ads.mediation.base.ChartboostAdLoader
import com.yandex.mobile.ads.mediation.base.ChartboostAdapterErrorFactory
import com.yandex.mobile.ads.mediation.base.ChartboostAdapterInfoProvider
import com.yandex.mobile.ads.mediation.base.ChartboostInitializer
import com.yandex.mobile.ads.mediation.base.ChartboostMediationDataParser
import com.yandex.mobile.ads.mediation.base.ChartboostPrivacyPolicyConfigurator
import com.yandex.mobile.ads.mediation.base.ChartboostVersionProvider

/**
 * Adapter for mediation of Yandex Mobile Ads with Chartboost banner ads.
 */
class ChartboostBannerAdapter : MediatedBannerAdapter() {

    private val errorFactory = ChartboostAdapterErrorFactory()
    private val adapterInfoProvider = ChartboostAdapterInfoProvider(ChartboostVersionProvider())
    private val initializer = ChartboostInitializer(ChartboostPrivacyPolicyConfigurator())
    private val adLoader = ChartboostAdLoader(errorFactory)
    private val adSizeConfigurator = ChartboostAdSizeConfigurator()
    /**
     * Set only after a load passes validation; onInvalidate clears its cache and then drops it.
     */
    private var banner: Banner? = null

    fun getAdapterInfo(): MediatedAdapterInfo = adapterInfoProvider.adapterInfo

    override fun loadBanner(
        context: Context,
        mediatedBannerAdapterListener: MediatedBannerAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        val mediationDataParser = ChartboostMediationDataParser(localExtras, serverExtras)
        val identifiers = mediationDataParser.parseChartboostIdentifiers()
        val bannerSize = adSizeConfigurator.calculateAdSize(mediationDataParser)
        // If either value is missing, the request ends here with the invalid-parameters error,
        // before Chartboost is initialised or any view is created.
        if (identifiers == null || bannerSize == null) {
            mediatedBannerAdapterListener.onAdFailedToLoad(
                errorFactory.createInvalidParametersError(ChartboostAdapterErrorFactory.MESSAGE_INVALID_AD_REQUEST_PARAMETERS)
            )
            return
        }
        // Chartboost is initialised before the Banner is constructed, and the parser goes along so
        // the initialiser can read further request data from it.
        initializer.init(context, identifiers.appId, identifiers.appSignature, mediationDataParser)
        val listener = ChartboostBannerAdListener(mediatedBannerAdapterListener, errorFactory)
        // A request without a location falls back to the "Default" location.
        val ad = Banner(
            context,
            identifiers.location ?: DEFAULT_LOCATION,
            bannerSize,
            listener,
            adapterInfoProvider.getMediation(),
        )
        // The listener has to exist before the Banner it refers to, so the reference is filled in
        // right after construction.
        listener.bannerAd = ad
        // The same listener also hears when the view is attached to or detached from a window.
        ad.addOnAttachStateChangeListener(listener)
        banner = ad
        // On success the host receives the Banner itself as the view to display; a failure passes
        // the loader's error straight to onAdFailedToLoad.
        adLoader.loadAd(
            ad,
            { mediatedBannerAdapterListener.onAdLoaded(ad) },
            mediatedBannerAdapterListener::onAdFailedToLoad,
        )
    }

    override fun onInvalidate() {
        banner?.clearCache()
        banner = null
    }

    private companion object {
        const val DEFAULT_LOCATION = "Default"
    }
}

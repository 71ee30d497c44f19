/*
 * Wires together the Unity Ads adapter's shared services as a single object. The initializer
 * combines the Unity Ads initializer with the privacy settings configurator, and the loader and
 * both full-screen view factories all go through one load controller backed by one listener store.
 * Most services are lazy, but the three factories are plain properties. Creating the object
 * therefore builds them and, through them, the load controller, its listener store and the shower.
 */
package com.yandex.mobile.ads.mediation

import com.yandex.mobile.ads.mediation.base.DefaultUnityBannerViewFactory
import com.yandex.mobile.ads.mediation.base.DefaultUnityInterstitialViewFactory
import com.yandex.mobile.ads.mediation.base.DefaultUnityRewardedViewFactory
import com.yandex.mobile.ads.mediation.base.UnityAdsInitializer
import com.yandex.mobile.ads.mediation.base.UnityAdsLoadController
import com.yandex.mobile.ads.mediation.base.UnityLoadListenerStore
import com.yandex.mobile.ads.mediation.intermediate.UnityAdsLoader
import com.yandex.mobile.ads.mediation.intermediate.UnityAdsShower
import com.yandex.mobile.ads.mediation.intermediate.UnityBannerViewFactory
import com.yandex.mobile.ads.mediation.intermediate.UnityInitializer
import com.yandex.mobile.ads.mediation.intermediate.UnityInterstitialViewFactory
import com.yandex.mobile.ads.mediation.intermediate.UnityPrivacySettingsConfigurator
import com.yandex.mobile.ads.mediation.intermediate.UnityRewardedViewFactory

/**
 * This class contains initialization logic, dependency containers and view factories for the adapter.
 * Dependencies are created lazily; the view factories are built from them when this object is initialized.
 */
object UnityMediationEntryPoint {

    private const val MEDIATION_NAME = "Yandex"
    private const val MEDIATION_VERSION = "4.12.2.0"

    internal val initializer: UnityInitializer by lazy {
        UnityInitializerAdapter(
            unityAdsInitializer = unityAdsInitializer,
            privacySettingsConfigurator = privacySettingsConfigurator,
        )
    }

    internal val loader: UnityAdsLoader by lazy {
        UnityAdsLoaderAdapter(loadController = unityAdsLoadController)
    }

    private val shower: UnityAdsShower by lazy {
        UnityAdsShowerAdapter()
    }

    internal val unityLoadListenerStore: UnityLoadListenerStore<UnityAdsLoadController.Listener> by lazy {
        DefaultUnityLoadListenerStore()
    }

    internal val unityAdsLoadController: UnityAdsLoadController by lazy {
        DefaultUnityAdsLoadController(loadListenerStore = unityLoadListenerStore)
    }

    val unityAdsInitializer: UnityAdsInitializer by lazy {
        DefaultUnityAdsInitializer()
    }

    val privacySettingsConfigurator: UnityPrivacySettingsConfigurator by lazy {
        UnityPrivacySettingsAdapter()
    }

    /**
     * Plain properties are initialized in declaration order, so these factories must stay below
     * the lazy delegates they read; moved above them, the delegates would not yet exist when the
     * object is created.
     */
    val bannerViewFactory: UnityBannerViewFactory = DefaultUnityBannerViewFactory()

    /**
     * The interstitial and rewarded factories receive the same controller and shower instances, so
     * their load listeners share one store.
     */
    val interstitialViewFactory: UnityInterstitialViewFactory =
        DefaultUnityInterstitialViewFactory(unityAdsLoadController, shower)

    val rewardedViewFactory: UnityRewardedViewFactory =
        DefaultUnityRewardedViewFactory(unityAdsLoadController, shower)
}

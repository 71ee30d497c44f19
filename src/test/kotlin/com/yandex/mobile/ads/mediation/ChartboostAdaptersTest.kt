/*
 * Runs the Chartboost mediation adapters under Robolectric against the stub Chartboost SDK and
 * checks which host-listener methods they call and in what order. Each listener is a proxy from
 * hostListener that appends method names to calls and any MediatedAdRequestError arguments to
 * errors. The stub SDK posts its start and ad callbacks to the main looper, so a test must idle
 * mainLooper after each load or show before it asserts. Some tests build a listener, parser, size
 * configurator or error factory directly and check one mapping with worked values.
 */
package com.yandex.mobile.ads.mediation

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.ads.Banner
import com.chartboost.sdk.ads.Banner.BannerSize
import com.chartboost.sdk.ads.Interstitial
import com.chartboost.sdk.ads.Rewarded
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.privacy.model.COPPA
import com.chartboost.sdk.privacy.model.GDPR
import com.monetization.ads.mediation.banner.MediatedBannerAdapter.MediatedBannerAdapterListener
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.banner.ChartboostBannerAdListener
import com.yandex.mobile.ads.mediation.banner.ChartboostBannerAdapter
import com.yandex.mobile.ads.mediation.banner.size.ChartboostAdSizeConfigurator
import com.yandex.mobile.ads.mediation.base.ChartboostAdapterErrorFactory
import com.yandex.mobile.ads.mediation.base.ChartboostIdentifiers
import com.yandex.mobile.ads.mediation.base.ChartboostInitializer
import com.yandex.mobile.ads.mediation.base.ChartboostMediationDataParser
import com.yandex.mobile.ads.mediation.base.ChartboostPrivacyPolicyConfigurator
import com.yandex.mobile.ads.mediation.interstitial.ChartboostInterstitialAdapter
import com.yandex.mobile.ads.mediation.interstitial.ChartboostInterstitialListener
import com.yandex.mobile.ads.mediation.rewarded.ChartboostRewardedAdapter
import com.yandex.mobile.ads.mediation.rewarded.ChartboostRewardedListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The qualifiers give the device an 800 by 1280 dp screen; the banner size checks below run
 * against that screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class ChartboostAdaptersTest {
    /**
     * setup() takes the activity through create, start and resume, so it can serve as the context
     * and the window host for every adapter.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Nothing the stub SDK posts reaches a listener until idle() runs the main looper's queued
     * tasks.
     */
    private val mainLooper = shadowOf(Looper.getMainLooper())
    /**
     * Method names from every recorded listener of one test, in the order they were called.
     */
    private val calls = mutableListOf<String>()
    /**
     * Every MediatedAdRequestError passed to any recorded listener, so a test can check both the
     * code and the message of a failure.
     */
    private val errors = mutableListOf<MediatedAdRequestError>()
    /**
     * Plain server-extras keys; the stub start succeeds only when app_id and app_signature are not
     * blank.
     */
    private val identifiers = mapOf("app_id" to "app", "app_signature" to "signature", "location" to "Main")

    /**
     * The proxy answers every call with null, so this fits only listener methods that return
     * nothing.
     */
    private fun <T> recording(type: Class<T>) = hostListener(type) { name, args ->
        calls += name
        errors += args.filterIsInstance<MediatedAdRequestError>()
    }

    /**
     * Loads a 320 by 50 banner and returns the view handed to onAdLoaded; if the load failed
     * instead, the !! below throws.
     */
    private fun loadBanner(): View {
        var bannerView: View? = null
        val listener = hostListener(MediatedBannerAdapterListener::class.java) { name, args ->
            calls += name
            if (name == "onAdLoaded") bannerView = args[0] as View
        }
        // Width and height go in the server extras; bannerSizeSnapsToTheLargestFittingPreset shows
        // that 320 by 50 maps to STANDARD.
        ChartboostBannerAdapter().loadBanner(activity, listener, emptyMap(), identifiers + mapOf("width" to "320", "height" to "50"))
        // One idle runs the posted start and then the posted cache, so onAdLoaded has been called
        // when it returns.
        mainLooper.idle()
        return bannerView!!
    }

    @Test
    fun bannerLoadsShowsInTheWindowAndReportsItsClick() {
        val bannerView = loadBanner()
        // The impression is expected only after the banner is attached to the window, not at load.
        activity.addContentView(bannerView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        mainLooper.idle()
        // The stub Banner reports a click with a null error; the host is expected to get both
        // onAdClicked and onAdLeftApplication for it.
        bannerView.performClick()

        // The view the host receives is the SDK Banner itself, so its preset can be read from it.
        assertEquals(BannerSize.STANDARD, (bannerView as Banner).size)
        assertEquals(listOf("onAdLoaded", "onAdImpression", "onAdClicked", "onAdLeftApplication"), calls)
    }

    @Test
    fun interstitialLoadsAndShowsToItsEnd() {
        val adapter = ChartboostInterstitialAdapter()
        adapter.loadInterstitial(activity, recording(MediatedInterstitialAdapterListener::class.java), emptyMap(), identifiers)
        mainLooper.idle()
        // The interstitial counts as loaded only after the posted cache has run.
        assertTrue(adapter.isLoaded())

        adapter.showInterstitial(activity)
        mainLooper.idle()
        assertEquals(
            listOf("onInterstitialLoaded", "onInterstitialShown", "onAdImpression", "onInterstitialDismissed"),
            calls,
        )
        // The stub clears its cache when the ad is shown, so an ad that has been shown reads as
        // not loaded until it is loaded again.
        assertFalse(adapter.isLoaded())
    }

    @Test
    fun rewardedLoadsShowsAndRewards() {
        val adapter = ChartboostRewardedAdapter()
        adapter.loadRewardedAd(activity, recording(MediatedRewardedAdapterListener::class.java), emptyMap(), identifiers)
        mainLooper.idle()
        adapter.showRewardedAd(activity)
        mainLooper.idle()

        // onRewarded must come after the impression and before the dismissal, matching where the
        // stub earns the reward while the ad plays.
        assertEquals(
            listOf("onRewardedAdLoaded", "onRewardedAdShown", "onAdImpression", "onRewarded", "onRewardedAdDismissed"),
            calls,
        )
    }

    @Test
    fun aFailedStartOnlyFailsTheLoad() {
        // The SDK starts once a process: begin from a process where it has not, and leave it so for the next test.
        val initialized = ChartboostInitializer::class.java.getDeclaredField("initialized").apply { isAccessible = true }
        // Both flags are private statics, so reflection is the only way to clear them between
        // tests.
        val sdkStarted = Chartboost::class.java.getDeclaredField("sdkStarted").apply { isAccessible = true }
        fun notStarted() {
            (initialized.get(null) as AtomicBoolean).set(false)
            sdkStarted.setBoolean(null, false)
        }
        notStarted()
        try {
            // Blank credentials make the stub start report INVALID_CREDENTIALS; the load must fail
            // once with code 1 and raise no exception.
            ChartboostInterstitialAdapter().loadInterstitial(
                activity, recording(MediatedInterstitialAdapterListener::class.java), emptyMap(),
                mapOf("app_id" to " ", "app_signature" to " "),
            )
            mainLooper.idle()
            assertEquals(listOf("onInterstitialFailedToLoad"), calls)
            assertEquals(1, errors.single().errorCode)
        } finally {
            // In finally, so a failed assertion still leaves the SDK unstarted for the tests that
            // run after this one.
            notStarted()
        }
    }

    @Test
    fun missingIdentifiersOrNoFittingBannerSizeGiveTheInvalidParametersError() {
        // Neither load idles the looper before the assertion, so both failures must be reported
        // synchronously, before anything is posted.
        ChartboostInterstitialAdapter().loadInterstitial(
            activity, recording(MediatedInterstitialAdapterListener::class.java), emptyMap(), mapOf("location" to "Main"),
        )
        ChartboostBannerAdapter().loadBanner(
            activity, recording(MediatedBannerAdapterListener::class.java), emptyMap(),
            identifiers + mapOf("width" to "100", "height" to "20"),
        )

        val invalidParameters = MediatedAdRequestError(2, ChartboostAdapterErrorFactory.MESSAGE_INVALID_AD_REQUEST_PARAMETERS)
        assertEquals(listOf(invalidParameters, invalidParameters), errors)
    }

    @Test
    fun cacheErrorsConvertToMediationCodes() {
        val errorFactory = ChartboostAdapterErrorFactory()
        fun codeOf(code: CacheError.Code) = errorFactory.convertCacheError(CacheError(code)).errorCode

        // Connection and download failures all map to code 3, no fill maps to 4 and an unstarted
        // session maps to 1.
        assertEquals(3, codeOf(CacheError.Code.INTERNET_UNAVAILABLE))
        assertEquals(3, codeOf(CacheError.Code.NETWORK_FAILURE))
        assertEquals(3, codeOf(CacheError.Code.ASSET_DOWNLOAD_FAILURE))
        assertEquals(4, codeOf(CacheError.Code.NO_AD_FOUND))
        assertEquals(1, codeOf(CacheError.Code.SESSION_NOT_STARTED))
        // When the CacheError carries an exception, its message becomes the error message ("none"
        // here).
        assertEquals(
            MediatedAdRequestError(4, "none"),
            errorFactory.convertCacheError(CacheError(CacheError.Code.NO_AD_FOUND, IOException("none"))),
        )
    }

    @Test
    fun identifiersComeFromPlainKeysOrTheCompositeId() {
        fun parse(serverExtras: Map<String, String>) =
            ChartboostMediationDataParser(emptyMap(), serverExtras).parseChartboostIdentifiers()

        assertEquals(ChartboostIdentifiers("app", "signature", "Main"), parse(identifiers))
        // A blank app_id makes the parser fall back to composite_id, which is split on "/" into
        // app id, signature and location.
        assertEquals(ChartboostIdentifiers("a", "s", "loc"), parse(mapOf("app_id" to " ", "composite_id" to "a/s/loc")))
        // Two parts give the app id and signature, with no location.
        assertEquals(ChartboostIdentifiers("a", "s", null), parse(mapOf("composite_id" to "a/s")))
        // A single part, or an empty part such as the signature in "a//loc", gives no identifiers
        // at all.
        assertNull(parse(mapOf("composite_id" to "a")))
        assertNull(parse(mapOf("composite_id" to "a//loc")))
    }

    @Test
    fun privacyFlagsFromTheLocalExtrasBecomeConsents() {
        // user_consent false is expected to become GDPR consent "0"; age_restricted_user true is
        // expected to become COPPA consent true.
        val mediationDataParser =
            ChartboostMediationDataParser(mapOf("user_consent" to false, "age_restricted_user" to true), emptyMap())
        ChartboostPrivacyPolicyConfigurator().configureUserPrivacyPolicy(activity, mediationDataParser)

        // Read back from the stub's consent map, which keeps one consent for each privacy
        // standard.
        assertEquals("0", Chartboost.getDataUseConsent(activity, GDPR.GDPR_STANDARD)?.consent)
        assertEquals(true, Chartboost.getDataUseConsent(activity, COPPA.COPPA_STANDARD)?.consent)
    }

    @Test
    fun bannerSizeSnapsToTheLargestFittingPreset() {
        fun sizeFor(localExtras: Map<String, Any>, serverExtras: Map<String, String>) =
            ChartboostAdSizeConfigurator().calculateAdSize(ChartboostMediationDataParser(localExtras, serverExtras))

        val local = mapOf<String, Any>("width" to 320, "height" to 50)
        // When both width and height are in the server extras, they win over the local 320 by 50,
        // and 728 by 90 gives LEADERBOARD.
        assertEquals(BannerSize.LEADERBOARD, sizeFor(local, mapOf("width" to "728", "height" to "90")))
        // A server width without a height is not used, so the local 320 by 50 gives STANDARD.
        assertEquals(BannerSize.STANDARD, sizeFor(local, mapOf("width" to "728")))
        // Both 300x250 and 320x50 fit inside 400 by 300; the larger MEDIUM is expected.
        assertEquals(BannerSize.MEDIUM, sizeFor(mapOf("width" to 400, "height" to 300), emptyMap()))
        // At 319 wide, STANDARD misses by one dp and MEDIUM needs a height of 250, so nothing
        // fits.
        assertNull(sizeFor(mapOf("width" to 319, "height" to 50), emptyMap()))
        // Every preset fits inside 2000 by 250, yet null is expected; the request is wider than
        // the 800 dp screen set in Config.
        assertNull(sizeFor(emptyMap(), mapOf("width" to "2000", "height" to "250")))
    }

    @Test
    fun bannerListenerNeedsItsBannerAndShowsOnlyOnTheFirstAttach() {
        val listener = ChartboostBannerAdListener(recording(MediatedBannerAdapterListener::class.java), ChartboostAdapterErrorFactory())
        // The event carries a Banner, yet a listener that was given no banner of its own must fail
        // with code 1 and BANNER_IS_NULL.
        listener.onAdLoaded(CacheEvent(Banner(activity, "Main", BannerSize.STANDARD, listener, null)), null)
        assertEquals(listOf(MediatedAdRequestError(1, ChartboostAdapterErrorFactory.BANNER_IS_NULL)), errors)

        // Only calls is cleared; errors already holds the one error asserted above.
        calls.clear()
        val bannerView = loadBanner()
        val content = FrameLayout(activity)
        activity.setContentView(content)
        content.addView(bannerView)
        mainLooper.idle()
        // Detaching the view and attaching it again must not report a second impression.
        content.removeView(bannerView)
        content.addView(bannerView)
        mainLooper.idle()
        assertEquals(listOf("onAdLoaded", "onAdImpression"), calls)
    }

    @Test
    fun clickErrorsAreReportedToNobody() {
        val errorFactory = ChartboostAdapterErrorFactory()
        val bannerListener = ChartboostBannerAdListener(recording(MediatedBannerAdapterListener::class.java), errorFactory)
        val interstitialListener =
            ChartboostInterstitialListener(recording(MediatedInterstitialAdapterListener::class.java), errorFactory)
        val rewardedListener = ChartboostRewardedListener(recording(MediatedRewardedAdapterListener::class.java), errorFactory)
        val clickError = ClickError(ClickError.Code.INTERNAL)

        // The banner listener is handed an Interstitial event on purpose; with a ClickError
        // present, none of the three listeners may tell the host anything.
        bannerListener.onAdClicked(ClickEvent(Interstitial("Main", interstitialListener, null)), clickError)
        interstitialListener.onAdClicked(ClickEvent(Interstitial("Main", interstitialListener, null)), clickError)
        rewardedListener.onAdClicked(ClickEvent(Rewarded("Main", rewardedListener, null)), clickError)
        assertEquals(emptyList<String>(), calls)
    }
}

/*
 * Drives the AppNext adapters end to end under Robolectric and checks what the mediation host
 * sees. A recording host listener collects the called method names and any MediatedAdRequestError
 * arguments, so each test can compare call order and errors. Further tests exercise the error
 * converter, the asset creator and the native renderer directly, on NativeAd objects built with
 * chosen fields.
 */
package com.yandex.mobile.ads.mediation

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.appnext.nativeads.MediaView
import com.appnext.nativeads.NativeAd
import com.appnext.nativeads.NativeAdView
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.monetization.ads.mediation.nativeads.MediatedNativeAd
import com.monetization.ads.mediation.nativeads.MediatedNativeAdViewProvider
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.base.AppNextAdapterErrorConverter
import com.yandex.mobile.ads.mediation.interstitial.AppNextInterstitialAdapter
import com.yandex.mobile.ads.mediation.nativeads.AppNextAdAssetsCreator
import com.yandex.mobile.ads.mediation.nativeads.AppNextNativeAdRenderer
import com.yandex.mobile.ads.mediation.nativeads.AppNextNativeAdapter
import com.yandex.mobile.ads.mediation.rewarded.AppNextRewardedAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppNextAdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val mainLooper = shadowOf(Looper.getMainLooper())
    /**
     * Method names in call order, shared by every host listener a test creates.
     */
    private val calls = mutableListOf<String>()
    /**
     * Every MediatedAdRequestError argument passed to the host, across all listeners.
     */
    private val errors = mutableListOf<MediatedAdRequestError>()
    private val placement = mapOf("placement_id" to "placement")

    /**
     * Unlike Example's printing, nothing is printed here; calls and errors only accumulate.
     */
    private fun <T> recording(type: Class<T>) = hostListener(type) { name, args ->
        calls += name
        errors += args.filterIsInstance<MediatedAdRequestError>()
    }

    /**
     * Builds an unloaded NativeAd with the four fields the asset tests vary; any of them may be
     * null.
     */
    private fun nativeAd(wideImageURL: String?, videoUrl: String?, storeRating: String?, storeDownloads: String?) =
        NativeAd(activity, "placement").also {
            it.wideImageURL = wideImageURL
            it.videoUrl = videoUrl
            it.storeRating = storeRating
            it.storeDownloads = storeDownloads
        }

    @Test
    fun interstitialLoadsAndShowsToItsEnd() {
        val adapter = AppNextInterstitialAdapter()
        adapter.loadInterstitial(activity, recording(MediatedInterstitialAdapterListener::class.java), emptyMap(), placement)
        mainLooper.idle()
        // isLoaded must already be true after the load alone, before any show.
        assertTrue(adapter.isLoaded())

        adapter.showInterstitial(activity)
        mainLooper.idle()
        // The whole lifecycle must arrive in order, load, shown and dismissed, with nothing in
        // between.
        assertEquals(listOf("onInterstitialLoaded", "onInterstitialShown", "onInterstitialDismissed"), calls)
    }

    @Test
    fun rewardedLoadsShowsAndRewardsWhenTheVideoEnds() {
        val adapter = AppNextRewardedAdapter()
        adapter.loadRewardedAd(activity, recording(MediatedRewardedAdapterListener::class.java), emptyMap(), placement)
        mainLooper.idle()
        adapter.showRewardedAd(activity)
        mainLooper.idle()

        // onRewarded must come after the ad is shown and before it is dismissed.
        assertEquals(listOf("onRewardedAdLoaded", "onRewardedAdShown", "onRewarded", "onRewardedAdDismissed"), calls)
    }

    @Test
    fun nativeAdLoadsBindsReportsImpressionAndClickAndUnbinds() {
        var mediatedNativeAd: MediatedNativeAd? = null
        val listener = hostListener(MediatedNativeAdapterListener::class.java) { name, args ->
            calls += name
            if (name == "onAppInstallAdLoaded") mediatedNativeAd = args[0] as MediatedNativeAd
        }
        AppNextNativeAdapter().loadAd(activity, listener, emptyMap(), placement)
        mainLooper.idle()
        // The !! fails the test at once if onAppInstallAdLoaded never delivered an ad.
        val assets = mediatedNativeAd!!.getMediatedNativeAdAssets()
        assertNotNull(assets.title)
        assertNotNull(assets.media)

        val titleView = TextView(activity)
        val mediaContainer = FrameLayout(activity)
        // Only the title and media views are given; the other view slots keep their defaults.
        val viewProvider = MediatedNativeAdViewProvider(FrameLayout(activity), titleView = titleView, mediaView = mediaContainer)
        mediatedNativeAd!!.bindNativeAd(viewProvider)
        mainLooper.idle()
        // One click on the title must produce both onAdClicked and onAdLeftApplication, after the
        // impression that binding produced.
        titleView.performClick()
        mediatedNativeAd!!.unbindNativeAd(viewProvider)

        assertEquals(listOf("onAppInstallAdLoaded", "onAdImpression", "onAdClicked", "onAdLeftApplication"), calls)
        // Unbinding must leave the media container empty.
        assertEquals(0, mediaContainer.childCount)
    }

    @Test
    fun missingPlacementIdGivesTheInvalidRequestError() {
        // Three ways of lacking an id: the key absent, the id blank as " ", and the key absent for
        // native; each adapter must give the same error.
        AppNextInterstitialAdapter().loadInterstitial(activity, recording(MediatedInterstitialAdapterListener::class.java), emptyMap(), emptyMap())
        AppNextRewardedAdapter().loadRewardedAd(activity, recording(MediatedRewardedAdapterListener::class.java), emptyMap(), mapOf("placement_id" to " "))
        AppNextNativeAdapter().loadAd(activity, recording(MediatedNativeAdapterListener::class.java), emptyMap(), emptyMap())

        // Each of the three must report code 2 with the converter's invalid-parameters message.
        val invalidRequest = MediatedAdRequestError(2, AppNextAdapterErrorConverter.MESSAGE_INVALID_AD_REQUEST_PARAMETERS)
        assertEquals(listOf(invalidRequest, invalidRequest, invalidRequest), errors)
    }

    @Test
    fun appNextErrorsConvertToMediationCodes() {
        val converter = AppNextAdapterErrorConverter()
        val codes = listOf(
            "No Ads", "Ad Not Ready", "No market installed on the device", "Internal error",
            "Connection Error", "Too Slow Connection", "Timeout", "Null context", "Something else",
        ).map { converter.convertFromAppNextError(it).errorCode }

        // Pins each message to its code in order: "No Ads" to 4, "Ad Not Ready" and the missing
        // market to 5, "Internal error" to 1, the three connection messages to 3, and "Null
        // context" and any unknown text to 2.
        assertEquals(listOf(4, 5, 5, 1, 3, 3, 3, 2, 2), codes)
        // A null AppNext error still gives code 2, but with the failed-to-load message.
        assertEquals(MediatedAdRequestError(2, AppNextAdapterErrorConverter.MESSAGE_FAILED_TO_LOAD_AD), converter.convertFromAppNextError(null))
    }

    @Test
    fun storeDataPassesOnlyAsPositiveCountsAndMediaNeedsAWideImageOrAVideo() {
        val assetsCreator = AppNextAdAssetsCreator(activity)

        // A video URL without a wide image gives media but no image; the rating "5" and the
        // downloads "1000+" pass through unchanged.
        val counts = assetsCreator.createMediatedNativeAdAssets(nativeAd(null, "video.mp4", "5", "1000+"))
        assertEquals("5", counts.rating)
        assertEquals("1000+", counts.reviewCount)
        assertNotNull(counts.media)
        assertNull(counts.image)

        // A decimal, zero, an empty string, a lone "+" and a doubled "+" are each refused as a
        // rating; the input also serves as the assertion message.
        for (notACount in listOf("4.5", "0", "", "+", "10++")) {
            assertNull(notACount, assetsCreator.createMediatedNativeAdAssets(nativeAd(null, null, notACount, null)).rating)
        }
        // An empty video URL with no wide image gives no media, and null downloads give no review
        // count.
        val noMedia = assetsCreator.createMediatedNativeAdAssets(nativeAd(null, "", null, null))
        assertNull(noMedia.media)
        assertNull(noMedia.reviewCount)
        // A wide image URL alone is enough for an image that has a drawable.
        assertNotNull(assetsCreator.createMediatedNativeAdAssets(nativeAd("wide.png", null, null, null)).image?.drawable)
    }

    @Test
    fun bindWrapsTheMediaViewIntoTheContainerAndUnbindTakesItOut() {
        val nativeAd = nativeAd("wide.png", null, null, null)
        val bodyView = TextView(activity)
        val mediaContainer = FrameLayout(activity)
        val viewProvider = MediatedNativeAdViewProvider(FrameLayout(activity), bodyView = bodyView, mediaView = mediaContainer)
        var clicks = 0
        nativeAd.setAdListener(object : com.appnext.nativeads.NativeAdListener() {
            override fun onAdClicked(nativeAd: NativeAd?) {
                clicks++
            }
        })
        // Built directly, without the adapter, so render and clean are checked on their own.
        val renderer = AppNextNativeAdRenderer(nativeAd)

        renderer.render(viewProvider)
        // render places a NativeAdView in the media container, with AppNext's MediaView inside it.
        val wrapper = mediaContainer.getChildAt(0) as NativeAdView
        val mediaView = wrapper.getChildAt(0) as MediaView
        // Both views are also registered on the NativeAd itself.
        assertEquals(wrapper, nativeAd.nativeAdView)
        assertEquals(mediaView, nativeAd.mediaView)
        bodyView.performClick()
        mediaContainer.performClick()
        // Clicks on the body view and on the media container each reach the AppNext listener,
        // giving 2.
        assertEquals(2, clicks)

        renderer.clean(viewProvider)
        assertEquals(0, mediaContainer.childCount)
        assertEquals(0, wrapper.childCount)
        // clean empties both the container and the wrapper, destroys the MediaView and unregisters
        // the wrapper from the NativeAd.
        assertTrue(mediaView.isDestroyed)
        assertNull(nativeAd.nativeAdView)
    }
}

/*
 * Runs each ad path once under Robolectric and prints the traffic, standing in for both the game
 * engine and the mediation host. run goes through the Audience Network rewarded video first, then
 * the Chartboost banner, interstitial and rewarded adapters, then the AppNext interstitial,
 * rewarded and native adapters. Each group is followed by a request with bad parameters. All
 * sections share one Activity and the main looper, which is idled after each step so posted
 * callbacks run before the next print. Host listeners come from hostListener, wrapped by printing
 * so that every call is echoed.
 */
package com.pelberex.coinboom

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.monetization.ads.mediation.banner.MediatedBannerAdapter.MediatedBannerAdapterListener
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.monetization.ads.mediation.nativeads.MediatedNativeAd
import com.monetization.ads.mediation.nativeads.MediatedNativeAdViewProvider
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.pelberex.coinboom.FB.FacebookVideoAd
import com.pelberex.coinboom.VideoAd.EVideoAdEvents
import com.pelberex.coinboom.VideoAd.VideoAdListener
import com.yandex.mobile.ads.mediation.banner.ChartboostBannerAdapter
import com.yandex.mobile.ads.mediation.hostListener
import com.yandex.mobile.ads.mediation.interstitial.AppNextInterstitialAdapter
import com.yandex.mobile.ads.mediation.interstitial.ChartboostInterstitialAdapter
import com.yandex.mobile.ads.mediation.nativeads.AppNextNativeAdapter
import com.yandex.mobile.ads.mediation.rewarded.AppNextRewardedAdapter
import com.yandex.mobile.ads.mediation.rewarded.ChartboostRewardedAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * Does the part of the game engine and of the mediation host, and prints what comes back.
 * Run it with `mvn -q test -Dtest=Example`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class Example {
    /**
     * setup() creates, starts and resumes the Activity, so the ads have a live Activity to use;
     * banner and native views stay attached to it for the rest of the run.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Shadow of the main looper; nothing posted to it runs until idle or idleFor is called.
     */
    private val mainLooper = shadowOf(Looper.getMainLooper())

    /**
     * Views print as their simple class name and other arguments through toString. onCall lets a
     * section keep an argument, such as the loaded banner view or native ad.
     */
    private fun <T> printing(type: Class<T>, onCall: (String, List<Any?>) -> Unit = { _, _ -> }) =
        hostListener(type) { name, args ->
            println("  host <- $name(${args.joinToString { if (it is View) it.javaClass.simpleName else "$it" }})")
            onCall(name, args)
        }

    @Test
    fun run() {
        // The sections run in this order on the same Activity, so views added earlier stay in its
        // content.
        rewardedVideo()
        chartboost()
        appNext()
    }

    private fun rewardedVideo() {
        println("== Rewarded video through Audience Network")
        val listener = object : VideoAdListener {
            override fun onEvent(event: EVideoAdEvents) = println("  game <- $event")
        }
        val videoAd = FacebookVideoAd(activity, "example-placement", listener)
        // The idle after setup runs whatever setup posted, before ready is read.
        videoAd.setup("example-user")
        mainLooper.idle()
        println("  ready = ${videoAd.ready}")
        println("  show()")
        // The show and what follows it are posted, so ready is read once after the show and again
        // after one more idle.
        videoAd.show()
        mainLooper.idle()
        println("  ready = ${videoAd.ready} (the used ad reloads)")
        mainLooper.idle()
        println("  ready = ${videoAd.ready}")

        println("== Rewarded video with an empty placement id")
        // Routes the Android log to stdout for this section only, so whatever the failing ad logs
        // is printed; the routing is switched off again right after.
        ShadowLog.stream = System.out
        val failingAd = FacebookVideoAd(activity, "", listener)
        failingAd.setup("example-user")
        mainLooper.idle()
        ShadowLog.stream = null
        println("  ready = ${failingAd.ready} (suspended)")
        println("  30 s later:")
        // Advances the looper's clock by exactly the suspension delay, the moment the retry is
        // due.
        mainLooper.idleFor(Duration.ofSeconds(FacebookVideoAd.SUSPEND_DELAY_SECONDS.toLong()))
        println("  ready = ${failingAd.ready}")
    }

    private fun chartboost() {
        // Chartboost extras shared by the three Chartboost adapters; the banner adds its size on
        // top of them.
        val extras = mapOf("app_id" to "example-app", "app_signature" to "example-signature", "location" to "Example")

        println("== Chartboost banner, server extras $extras, width 320, height 50")
        val bannerAdapter = ChartboostBannerAdapter()
        println("  adapter info: ${bannerAdapter.getAdapterInfo()}")
        var bannerView: View? = null
        // Keeps the view passed to onAdLoaded so it can be attached and clicked afterwards.
        val bannerListener = printing(MediatedBannerAdapterListener::class.java) { name, args ->
            if (name == "onAdLoaded") bannerView = args[0] as View
        }
        // extras + mapOf(...) builds a new map, so the shared extras stay without width and height
        // for the later adapters.
        bannerAdapter.loadBanner(activity, bannerListener, emptyMap(), extras + mapOf("width" to "320", "height" to "50"))
        mainLooper.idle()
        println("  banner added to the Activity's content")
        // Attaching the view triggers the attach-state listener that the adapter registered on the
        // banner.
        activity.addContentView(bannerView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        mainLooper.idle()
        println("  banner clicked")
        bannerView?.performClick()

        println("== Chartboost interstitial")
        val interstitialAdapter = ChartboostInterstitialAdapter()
        // printing is called without onCall here, so the host calls are only printed.
        interstitialAdapter.loadInterstitial(activity, printing(MediatedInterstitialAdapterListener::class.java), emptyMap(), extras)
        mainLooper.idle()
        println("  isLoaded = ${interstitialAdapter.isLoaded()}; show")
        interstitialAdapter.showInterstitial(activity)
        mainLooper.idle()

        println("== Chartboost rewarded")
        val rewardedAdapter = ChartboostRewardedAdapter()
        rewardedAdapter.loadRewardedAd(activity, printing(MediatedRewardedAdapterListener::class.java), emptyMap(), extras)
        mainLooper.idle()
        println("  isLoaded = ${rewardedAdapter.isLoaded()}; show")
        rewardedAdapter.showRewardedAd(activity)
        mainLooper.idle()

        println("== Chartboost interstitial with the identifiers missing")
        // Only a location is supplied, so this shows what the host receives when the app id and
        // signature are absent.
        ChartboostInterstitialAdapter().loadInterstitial(
            activity, printing(MediatedInterstitialAdapterListener::class.java), emptyMap(), mapOf("location" to "Example"),
        )
    }

    private fun appNext() {
        // The one key the AppNext adapters read from the server extras.
        val extras = mapOf("placement_id" to "example-placement")

        println("== AppNext interstitial, server extras $extras")
        val interstitialAdapter = AppNextInterstitialAdapter()
        interstitialAdapter.loadInterstitial(activity, printing(MediatedInterstitialAdapterListener::class.java), emptyMap(), extras)
        mainLooper.idle()
        println("  isLoaded = ${interstitialAdapter.isLoaded()}; show")
        interstitialAdapter.showInterstitial(activity)
        mainLooper.idle()

        println("== AppNext rewarded")
        val rewardedAdapter = AppNextRewardedAdapter()
        rewardedAdapter.loadRewardedAd(activity, printing(MediatedRewardedAdapterListener::class.java), emptyMap(), extras)
        mainLooper.idle()
        println("  isLoaded = ${rewardedAdapter.isLoaded()}; show")
        rewardedAdapter.showRewardedAd(activity)
        mainLooper.idle()

        println("== AppNext native")
        var nativeAd: MediatedNativeAd? = null
        // Keeps the MediatedNativeAd passed to onAppInstallAdLoaded; the later steps use ?. in
        // case it never arrives.
        val nativeListener = printing(MediatedNativeAdapterListener::class.java) { name, args ->
            if (name == "onAppInstallAdLoaded") nativeAd = args[0] as MediatedNativeAd
        }
        AppNextNativeAdapter().loadAd(activity, nativeListener, emptyMap(), extras)
        mainLooper.idle()
        println("  assets: ${nativeAd?.getMediatedNativeAdAssets()}")
        val titleView = TextView(activity)
        val mediaView = FrameLayout(activity)
        // The title and the media container sit inside one ad view, which is attached to the
        // Activity before binding.
        val adView = FrameLayout(activity).apply {
            addView(titleView)
            addView(mediaView)
        }
        activity.addContentView(adView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The icon, body and call-to-action views are fresh and unattached; only the title and
        // media views belong to the attached layout.
        val viewProvider = MediatedNativeAdViewProvider(
            nativeAdView = adView,
            titleView = titleView,
            iconView = ImageView(activity),
            bodyView = TextView(activity),
            callToActionView = TextView(activity),
            mediaView = mediaView,
        )
        println("  bind")
        // Binding fills the media container, and the idle lets posted work finish before the
        // container's child is printed.
        nativeAd?.bindNativeAd(viewProvider)
        mainLooper.idle()
        println("  media container holds: ${mediaView.getChildAt(0)?.javaClass?.simpleName}")
        println("  title clicked")
        // AppNextAdaptersTest expects this click to reach the host as onAdClicked followed by
        // onAdLeftApplication.
        titleView.performClick()
        println("  unbind")
        // Unbinding takes the wrapper out again, so the count printed next is expected to be 0.
        nativeAd?.unbindNativeAd(viewProvider)
        println("  media container holds ${mediaView.childCount} views")

        println("== AppNext interstitial with the placement id missing")
        // With empty server extras the placement id is null, so the adapter fails with the
        // invalid-request error.
        AppNextInterstitialAdapter().loadInterstitial(
            activity, printing(MediatedInterstitialAdapterListener::class.java), emptyMap(), emptyMap(),
        )
    }
}

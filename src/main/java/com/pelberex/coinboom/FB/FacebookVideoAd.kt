/*
 * Wraps a Facebook rewarded video ad so a caller can set a user ID, check readiness and show the
 * ad, with each change reported to the listener as an event. setup() builds a new ad and starts
 * loading it. The SDK then drives the callbacks, which clear the loading flag, record a completed
 * view, or turn a load error into a timed pause followed by a fresh load. The loading, rewarded
 * and suspended flags are shared between the ready getter and these callbacks, and reading ready
 * can itself start a reload.
 */
package com.pelberex.coinboom.FB

import android.content.Context
import android.os.Handler
import android.util.Log
import com.pelberex.coinboom.VideoAd.EVideoAdEvents
import com.pelberex.coinboom.VideoAd.VideoAdListener
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.RewardData
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Thin wrapper around the Facebook rewarded VideoAd SDK.
 *
 * @param context the context
 * @param placementID Facebook PlacementID
 * @param listener receives the video ad events
 * @param testMode flag for test mode
 */
class FacebookVideoAd(
    private val context: Context,
    private val placementID: String,
    private val listener: VideoAdListener,
    testMode: Boolean = false
) : RewardedVideoAdListener {
    // ===============================================================================================
    // Variables
    // ===============================================================================================
    var userID = ""
    private var videoAd: RewardedVideoAd? = null
    /**
     * Set by reload() and cleared by onAdLoaded or onError, so tryReload() never starts a second
     * load while one is pending.
     */
    private var loading: Boolean = false
    /**
     * Set when the video completes and cleared on close, so ready stays false between completion
     * and close.
     */
    private var rewarded: Boolean = false
    /**
     * True during the pause after a load error; while it is set, ready is false and reading it
     * starts no reload.
     */
    private var suspended: Boolean = false

    // ===============================================================================================
    // init
    // ===============================================================================================
    init {
        // Looking up the advertising ID blocks, so it runs on its own thread; the result is only
        // logged.
        Thread(Runnable {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                Log.i(TAG, "Google Advertising ID: '${adInfo.id}'")
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
            }
        }).start()

        // Both settings are global on AdSettings and apply to every ad built afterwards.
        AdSettings.setTestMode(testMode)
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE)
    }

    // ===============================================================================================
    // Functions
    // ===============================================================================================
    // Reading this triggers a reload when the loaded ad is missing or invalidated.
    val ready: Boolean
        get() {
            var ready = false
            if (videoAd != null && !rewarded && !suspended) {
                ready = true
                // A load still in progress also reports not loaded, so tryReload() checks the
                // loading flag before restarting it.
                if (!videoAd!!.isAdLoaded || videoAd!!.isAdInvalidated) {
                    ready = false
                    tryReload()
                }
            }
            return ready
        }

    fun setup(userID: String) {
        Log.i(TAG, "setup($userID)")
        this.userID = userID
        // Until setup runs, videoAd is null, ready is false and show() does nothing.
        reload()
    }

    fun show() {
        Log.i(TAG, "show() ready=" + ready)
        // When the ad is stale, reading ready starts a reload instead of showing anything.
        if (ready && videoAd != null) {
            videoAd!!.show()
        }
    }

    private fun tryReload() {
        if (!loading) {
            reload()
        }
    }

    private fun reload() {
        Log.i(TAG, "reload")
        if (videoAd != null) {
            videoAd?.destroy()
            videoAd = null
        }
        // Sent before loading starts, because ready reads false until onAdLoaded fires.
        listener.onEvent(EVideoAdEvents.READY_CHANGED)
        loading = true
        videoAd = RewardedVideoAd(context, placementID)
        videoAd!!.loadAd(
            videoAd!!.buildLoadAdConfig()
                .withAdListener(this)
                .withRewardData(RewardData(userID, "extra"))
                .build()
        )
    }

    private fun suspend() {
        if (!suspended) {
            suspended = true
            listener.onEvent(EVideoAdEvents.READY_CHANGED)
            // Handler() posts to the calling thread's looper. After SUSPEND_DELAY_SECONDS * 1000 =
            // 30000 ms, the pause ends and a new load begins. Further errors during the pause do
            // not restart the timer.
            Handler().postDelayed({
                suspended = false
                reload()
            }, SUSPEND_DELAY_SECONDS * 1000.toLong())
        }
    }

    // ===============================================================================================
    // Callbacks
    // ===============================================================================================
    override fun onError(ad: Ad?, error: AdError?) {
        Log.i(TAG, "Error(" + error?.errorCode + "): " + error?.errorMessage)
        loading = false
        // loading is cleared first, so the delayed reload is the next load attempt.
        suspend()
        listener.onEvent(EVideoAdEvents.READY_CHANGED)
    }

    override fun onAdLoaded(ad: Ad?) {
        Log.i(TAG, "onAdLoaded")
        loading = false
        listener.onEvent(EVideoAdEvents.READY_CHANGED)
    }

    override fun onLoggingImpression(ad: Ad?) {
        Log.i(TAG, "onLoggingImpression")
        listener.onEvent(EVideoAdEvents.SHOW_STARTED)
    }

    override fun onAdClicked(ad: Ad?) {
        Log.i(TAG, "onAdClicked")
    }

    override fun onRewardedVideoCompleted() {
        Log.i(TAG, "onRewardedVideoCompleted")
        // Only records completion; the outcome event is sent on close.
        rewarded = true
    }

    override fun onRewardedVideoClosed() {
        Log.i(TAG, "onRewardedVideoClosed")
        // For example, a video watched to the end and then closed gives SHOW_COMPLETED, while a
        // video closed early gives SHOW_CLOSED.
        listener.onEvent(if (rewarded) EVideoAdEvents.SHOW_COMPLETED else EVideoAdEvents.SHOW_CLOSED)
        rewarded = false
        listener.onEvent(EVideoAdEvents.READY_CHANGED)
    }

    // ===============================================================================================
    // Constants
    // ===============================================================================================
    companion object {
        const val TAG = "FacebookVideoAd"
        const val SUSPEND_DELAY_SECONDS = 30
    }
}

// Stand-in for Facebook Audience Network (not rebuilt; no ad server): a rewarded video that serves one placeholder ad
// for a placement id, calls back on the main looper and plays through when shown.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

interface Ad {
    fun destroy()
}

class AdError(val errorCode: Int, val errorMessage: String) {
    companion object {
        const val NO_FILL_ERROR_CODE = 1001
        const val INTERNAL_ERROR_CODE = 2001
    }
}

class RewardData(val userID: String, val currency: String)

interface RewardedVideoAdListener {
    fun onAdLoaded(ad: Ad?)
    fun onError(ad: Ad?, error: AdError?)
    fun onAdClicked(ad: Ad?)
    fun onLoggingImpression(ad: Ad?)
    fun onRewardedVideoCompleted()
    fun onRewardedVideoClosed()
}

class RewardedVideoAd(private val context: Context, private val placementId: String) : Ad {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var listener: RewardedVideoAdListener? = null
    private var destroyed = false

    var isAdLoaded = false
        private set
    var isAdInvalidated = false
        private set

    fun buildLoadAdConfig() = LoadConfigBuilder()

    /**
     * Unlike the real SDK, no ad is requested: any non-blank placement id loads, and the reward
     * data in the config is ignored.
     */
    fun loadAd(config: LoadConfig) {
        listener = config.listener
        mainHandler.post {
            when {
                destroyed -> Unit
                !AudienceNetworkAds.isInitialized(context) ->
                    listener?.onError(this, AdError(AdError.INTERNAL_ERROR_CODE, "Audience Network SDK is not initialized"))
                placementId.isBlank() ->
                    listener?.onError(this, AdError(AdError.NO_FILL_ERROR_CODE, "Invalid placement id"))
                else -> {
                    isAdLoaded = true
                    isAdInvalidated = false
                    listener?.onAdLoaded(this)
                }
            }
        }
    }

    fun show(): Boolean {
        if (!isAdLoaded || isAdInvalidated || destroyed) {
            return false
        }
        isAdInvalidated = true
        // Unlike the real SDK, no video is shown: the impression, completion and close callbacks
        // all fire at once on the main looper.
        mainHandler.post {
            listener?.onLoggingImpression(this)
            listener?.onRewardedVideoCompleted()
            listener?.onRewardedVideoClosed()
        }
        return true
    }

    override fun destroy() {
        destroyed = true
        isAdLoaded = false
        listener = null
    }

    class LoadConfig(val listener: RewardedVideoAdListener?, val rewardData: RewardData?)

    class LoadConfigBuilder {
        private var listener: RewardedVideoAdListener? = null
        private var rewardData: RewardData? = null

        fun withAdListener(listener: RewardedVideoAdListener) = apply { this.listener = listener }

        fun withRewardData(rewardData: RewardData) = apply { this.rewardData = rewardData }

        fun build() = LoadConfig(listener, rewardData)
    }
}

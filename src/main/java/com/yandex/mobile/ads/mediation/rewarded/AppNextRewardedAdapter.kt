/*
 * Loads and shows AppNext rewarded videos for the mediation host. loadRewardedAd validates the
 * placement id and creates a RewardedVideo whose six callbacks, including video end, all go to one
 * AppNextRewardedListener. It then starts loading. isLoaded reads the listener's flag, while
 * showRewardedAd and onInvalidate act on the stored video.
 */
package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import android.content.Context
import com.appnext.ads.fullscreen.RewardedVideo
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.base.AppNextAdapterErrorConverter

/**
 * Adapter for mediation of Yandex Mobile Ads with AppNext rewarded videos.
 */
class AppNextRewardedAdapter : MediatedRewardedAdapter() {

    private val errorConverter = AppNextAdapterErrorConverter()
    private var rewardedVideo: RewardedVideo? = null
    /**
     * Holds the loaded flag that isLoaded reports.
     */
    private var rewardedListener: AppNextRewardedListener? = null

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        val placementId = serverExtras[PLACEMENT_ID]
        // A missing or blank id, e.g. " ", fails with the invalid-request error before any video
        // is created.
        if (placementId.isNullOrBlank()) {
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                errorConverter.createInvalidRequestError(AppNextAdapterErrorConverter.MESSAGE_INVALID_AD_REQUEST_PARAMETERS)
            )
            return
        }
        val listener = AppNextRewardedListener(mediatedRewardedAdapterListener, errorConverter)
        rewardedListener = listener
        rewardedVideo = RewardedVideo(context, placementId).apply {
            setOnAdLoadedCallback(listener)
            setOnAdOpenedCallback(listener)
            setOnAdClickedCallback(listener)
            // Unlike the interstitial, this adapter also registers the video-end callback;
            // AppNextAdaptersTest expects onRewarded to arrive between onRewardedAdShown and
            // onRewardedAdDismissed.
            setOnVideoEndedCallback(listener)
            setOnAdClosedCallback(listener)
            setOnAdErrorCallback(listener)
            // loadAd runs only once every callback is in place.
            loadAd()
        }
    }

    override fun isLoaded(): Boolean = rewardedListener?.isLoaded ?: false

    override fun showRewardedAd(activity: Activity) {
        // Does nothing when no video was created.
        rewardedVideo?.showAd()
    }

    override fun onInvalidate() {
        // Destroys the video and drops it, so any later show does nothing.
        rewardedVideo?.destroy()
        rewardedVideo = null
    }

    private companion object {
        const val PLACEMENT_ID = "placement_id"
    }
}

/*
 * Holds one Unity Ads rewarded placement in the same way as the interstitial view. Load stores the
 * id and an SdkListener and starts the load through the shared controller, show passes that
 * listener to the shower only when the ad is ready, and destroy interrupts and clears both. The
 * SdkListener turns load and show callbacks for its own placement into UnityRewardedView.Listener
 * events.
 */
package com.yandex.mobile.ads.mediation.base

import android.app.Activity
import com.yandex.mobile.ads.mediation.intermediate.UnityAdsShower
import com.yandex.mobile.ads.mediation.intermediate.UnityRewardedView

class DefaultUnityRewardedView(
    private val loadController: UnityAdsLoadController,
    private val shower: UnityAdsShower,
) : UnityRewardedView {

    private var placementId: String? = null

    private var sdkListener: SdkListener? = null

    override fun isLoaded(): Boolean {
        // False until load stores a placement and again after destroy clears it; otherwise the
        // load controller decides.
        return placementId?.let(loadController::isAdReady) ?: false
    }

    override fun load(params: UnityRewardedView.Params, listener: UnityRewardedView.Listener) {
        // The id is saved before the listener is built; the load call reads params.placementId
        // again, which gives the same value.
        val newPlacementId = params.placementId.also { placementId = it }
        val newListener = SdkListener(newPlacementId, listener).also { sdkListener = it }

        loadController.load(params.placementId, newListener)
    }

    override fun destroy() {
        val oldPlacementId = placementId ?: return
        val oldListener = sdkListener ?: return

        // Interrupt receives the listener instance registered by load.
        loadController.interrupt(oldPlacementId, oldListener)

        this.placementId = null
        this.sdkListener = null
    }

    override fun show(activity: Activity) {
        val oldPlacementId = placementId ?: return
        val oldListener = sdkListener ?: return

        if (isLoaded()) {
            shower.show(activity, oldPlacementId, oldListener)
        }
    }

    class SdkListener(
        private val placementId: String,
        private val listener: UnityRewardedView.Listener,
    ) : UnityAdsLoadController.Listener, UnityAdsShower.Listener {

        /**
         * Events whose id differs from this listener's placement are ignored; onUnsupported
         * carries no id and is always forwarded.
         */
        override fun onNotReadyToLoad(placementId: String) {
            if (this.placementId != placementId) {
                return
            }

            listener.onRewardedNotReadyToLoad(placementId)
        }

        override fun onUnsupported() {
            listener.onRewardedUnsupportedToLoad()
        }

        override fun onUnityAdsAdLoaded(placementId: String?) {
            if (this.placementId != placementId) {
                return
            }

            listener.onRewardedAdLoaded()
        }

        override fun onUnityAdsFailedToLoad(errorCode: Int?, placementId: String?, message: String?) {
            if (this.placementId != placementId) {
                return
            }

            listener.onRewardedAdFailedToLoad(message)
        }

        override fun onUnityAdsShowFailure(placementId: String?, errorCode: Int?, errorMessage: String?) {
        }

        override fun onUnityAdsShowStart(placementId: String?) {
            if (this.placementId != placementId) {
                return
            }

            listener.onRewardedAdShown()
        }

        override fun onUnityAdsShowClick(placementId: String?) {
            if (this.placementId != placementId) {
                return
            }

            // A click also reports leaving the application, in that order.
            listener.onRewardedAdClicked()
            listener.onRewardedAdLeftApplication()
        }

        override fun onUnityAdsShowCompleted(placementId: String?) {
            if (this.placementId != placementId) {
                return
            }

            // Only a completed show grants the reward, and the reward is reported before the
            // dismissal; a skipped show only dismisses.
            listener.onRewarded()
            listener.onRewardedAdDismissed()
        }

        override fun onUnityAdsShowSkipped(placementId: String?) {
            if (this.placementId != placementId) {
                return
            }

            listener.onRewardedAdDismissed()
        }
    }
}

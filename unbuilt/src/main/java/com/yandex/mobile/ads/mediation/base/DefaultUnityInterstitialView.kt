/*
 * Holds one Unity Ads interstitial placement. Load stores the placement id and a fresh
 * SdkListener, then asks the shared load controller to load it; show hands the same listener to
 * the shower, and destroy interrupts the load with it. The SdkListener serves as both load and
 * show listener and turns Unity callbacks into UnityInterstitialView.Listener events for its own
 * placement.
 */
package com.yandex.mobile.ads.mediation.base

import android.app.Activity
import com.yandex.mobile.ads.mediation.intermediate.UnityAdsShower
import com.yandex.mobile.ads.mediation.intermediate.UnityInterstitialView

class DefaultUnityInterstitialView(
    private val loadController: UnityAdsLoadController,
    private val shower: UnityAdsShower,
) : UnityInterstitialView {

    private var placementId: String? = null
    private var sdkListener: SdkListener? = null

    /**
     * Readiness is asked of the load controller on each call; with no placement stored, as before
     * load or after destroy, the result is false.
     */
    override fun isLoaded() = placementId?.let(loadController::isAdReady) ?: false

    /**
     * A new load replaces the stored placement and listener, so later show and destroy calls use
     * only the newest pair.
     */
    override fun load(params: UnityInterstitialView.Params, listener: UnityInterstitialView.Listener) {
        val newPlacementId: String = params.placement
        this.placementId = newPlacementId
        val newListener = SdkListener(newPlacementId, listener).also { sdkListener = it }
        loadController.load(newPlacementId, newListener)
    }

    override fun destroy() {
        // The same listener instance given to load is passed to interrupt, and both fields are
        // cleared afterwards, so a second destroy returns at once.
        val oldPlacementId = placementId ?: return
        val oldListener = sdkListener ?: return

        loadController.interrupt(oldPlacementId, oldListener)

        this.placementId = null
        this.sdkListener = null
    }

    override fun show(activity: Activity) {
        val oldPlacementId = placementId ?: return
        val oldSdkListener = sdkListener ?: return

        // When the ad is not ready, show does nothing and reports no event.
        if (isLoaded()) {
            shower.show(activity, oldPlacementId, oldSdkListener)
        }
    }

    class SdkListener(
        private val placementId: String,
        private val listener: UnityInterstitialView.Listener,
    ) : UnityAdsLoadController.Listener, UnityAdsShower.Listener {

        /**
         * Incoming ids are compared with the id this listener was made for, and events for any
         * other placement are dropped.
         */
        override fun onNotReadyToLoad(placementId: String) {
            if (this.placementId != placementId) {
                return
            }

            listener.onInterstitialNotReadyToLoad(placementId)
        }

        override fun onUnsupported() {
            listener.onInterstitialUnsupportedToLoad()
        }

        override fun onUnityAdsAdLoaded(placementId: String?) {
            if (this.placementId != placementId) {
                return
            }

            listener.onInterstitialLoaded()
        }

        override fun onUnityAdsFailedToLoad(errorCode: Int?, placementId: String?, message: String?) {
            if (this.placementId != placementId) {
                return
            }

            listener.onInterstitialFailedToLoad(message)
        }

        override fun onUnityAdsShowFailure(placementId: String?, errorCode: Int?, errorMessage: String?) {
        }

        override fun onUnityAdsShowStart(placementId: String?) {
            if (this.placementId != placementId) {
                return
            }

            listener.onInterstitialShown()
        }

        override fun onUnityAdsShowClick(placementId: String?) {
            if (this.placementId != placementId) {
                return
            }

            // A click is reported as both a click and leaving the application, in that order.
            listener.onInterstitialClicked()
            listener.onInterstitialLeftApplication()
        }

        override fun onUnityAdsShowCompleted(placementId: String?) {
            if (this.placementId != placementId) {
                return
            }

            listener.onInterstitialDismissed()
        }

        override fun onUnityAdsShowSkipped(placementId: String?) {
            if (this.placementId != placementId) {
                return
            }

            listener.onInterstitialDismissed()
        }
    }
}

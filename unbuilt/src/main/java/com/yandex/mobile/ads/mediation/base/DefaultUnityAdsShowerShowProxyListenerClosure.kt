/*
 * Adapts Unity Ads show callbacks to UnityAdsShower.Listener, passing start, click and failure
 * straight through and splitting completion into separate skipped and completed events.
 */
package com.yandex.mobile.ads.mediation.base

import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.yandex.mobile.ads.mediation.intermediate.UnityAdsShower

class DefaultUnityAdsShowerShowProxyListenerClosure internal constructor(
    private val listener: UnityAdsShower.Listener,
) : IUnityAdsShowListener {

    override fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?) {
        // A null completion state reports nothing to the listener.
        state ?: return
        when (state) {
            UnityAds.UnityAdsShowCompletionState.SKIPPED -> {
                listener.onUnityAdsShowSkipped(placementId)
            }

            UnityAds.UnityAdsShowCompletionState.COMPLETED -> {
                listener.onUnityAdsShowCompleted(placementId)
            }
        }
    }

    override fun onUnityAdsShowFailure(placementId: String?, error: UnityAds.UnityAdsShowError?, message: String?) {
        // The error is turned into its enum ordinal, so the reported code depends on the
        // declaration order of UnityAdsShowError's constants; a null error gives a null code.
        listener.onUnityAdsShowFailure(placementId, error?.ordinal, message)
    }

    override fun onUnityAdsShowStart(placementId: String?) {
        listener.onUnityAdsShowStart(placementId)
    }

    override fun onUnityAdsShowClick(placementId: String?) {
        listener.onUnityAdsShowClick(placementId)
    }
}

// Stand-in for the AppNext SDK (not rebuilt; no ad server): a full-screen ad that serves one placeholder ad for a
// placement id, calls back on the main looper, answers with the SDK's own error strings and plays through when shown.
package com.appnext.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.appnext.core.callbacks.OnAdClicked
import com.appnext.core.callbacks.OnAdClosed
import com.appnext.core.callbacks.OnAdError
import com.appnext.core.callbacks.OnAdLoaded
import com.appnext.core.callbacks.OnAdOpened

enum class AppnextAdCreativeType { STATIC, VIDEO }

class AppnextError(val errorMessage: String) {
    companion object {
        const val NO_ADS = "No Ads"
        const val AD_NOT_READY = "Ad Not Ready"
    }
}

abstract class Ad(context: Context, val placementID: String) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var onAdLoaded: OnAdLoaded? = null
    private var onAdOpened: OnAdOpened? = null
    private var onAdClicked: OnAdClicked? = null
    private var onAdClosed: OnAdClosed? = null
    private var onAdError: OnAdError? = null

    protected abstract val creativeType: AppnextAdCreativeType

    var isAdLoaded = false
        private set

    fun setOnAdLoadedCallback(callback: OnAdLoaded) {
        onAdLoaded = callback
    }

    fun setOnAdOpenedCallback(callback: OnAdOpened) {
        onAdOpened = callback
    }

    fun setOnAdClickedCallback(callback: OnAdClicked) {
        onAdClicked = callback
    }

    fun setOnAdClosedCallback(callback: OnAdClosed) {
        onAdClosed = callback
    }

    fun setOnAdErrorCallback(callback: OnAdError) {
        onAdError = callback
    }

    fun loadAd() {
        mainHandler.post {
            if (placementID.isBlank()) {
                onAdError?.adError(AppnextError.NO_ADS)
            } else {
                isAdLoaded = true
                onAdLoaded?.adLoaded(placementID, creativeType)
            }
        }
    }

    fun showAd() {
        mainHandler.post {
            if (!isAdLoaded) {
                onAdError?.adError(AppnextError.AD_NOT_READY)
                return@post
            }
            isAdLoaded = false
            onAdOpened?.adOpened()
            playThrough()
            onAdClosed?.onAdClosed()
        }
    }

    /** What the ad plays between opened and closed. */
    protected open fun playThrough() = Unit

    fun destroy() {
        isAdLoaded = false
        onAdLoaded = null
        onAdOpened = null
        onAdClicked = null
        onAdClosed = null
        onAdError = null
    }
}

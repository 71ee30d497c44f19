// Stand-in for the AppNext SDK (not rebuilt): the callbacks of its full-screen ads.
package com.appnext.core.callbacks

import com.appnext.core.AppnextAdCreativeType

fun interface OnAdLoaded {
    fun adLoaded(bannerId: String?, creativeType: AppnextAdCreativeType?)
}

fun interface OnAdOpened {
    fun adOpened()
}

fun interface OnAdClicked {
    fun adClicked()
}

fun interface OnAdClosed {
    fun onAdClosed()
}

fun interface OnAdError {
    fun adError(error: String?)
}

fun interface OnVideoEnded {
    fun videoEnded()
}

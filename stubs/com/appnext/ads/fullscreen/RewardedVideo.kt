// Stand-in for the AppNext SDK (not rebuilt; no ad server): the rewarded video, whose placeholder video ends
// as soon as it is shown.
package com.appnext.ads.fullscreen

import android.content.Context
import com.appnext.core.Ad
import com.appnext.core.AppnextAdCreativeType
import com.appnext.core.callbacks.OnVideoEnded

class RewardedVideo(context: Context, placementID: String) : Ad(context, placementID) {
    override val creativeType = AppnextAdCreativeType.VIDEO
    private var onVideoEnded: OnVideoEnded? = null

    fun setOnVideoEndedCallback(callback: OnVideoEnded) {
        onVideoEnded = callback
    }

    override fun playThrough() {
        onVideoEnded?.videoEnded()
    }
}

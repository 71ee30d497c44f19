package com.yandex.mobile.ads.mediation.nativeads

import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import com.appnext.nativeads.MediaView
import com.appnext.nativeads.NativeAdView

/**
 * Puts the AppNext media view, inside its AppNext wrapper view, into the host's media container, and takes
 * them out again.
 */
internal class AppNextMediaViewWrapper {

    fun wrapAppNextView(wrapperView: NativeAdView, mediaView: MediaView, container: FrameLayout) {
        wrapperView.addView(mediaView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        container.addView(wrapperView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun unwrapAppNextView(container: FrameLayout) {
        (0 until container.childCount).map(container::getChildAt)
            .filterIsInstance<NativeAdView>()
            .forEach { wrapperView ->
                wrapperView.removeAllViews()
                container.removeView(wrapperView)
            }
    }
}

// Stand-in for the Chartboost SDK (not rebuilt; no ad server): ads that serve one placeholder ad once the SDK has
// started, call back on the main looper, and play through when shown.
package com.chartboost.sdk.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.Mediation
import com.chartboost.sdk.callbacks.AdCallback
import com.chartboost.sdk.callbacks.BannerCallback
import com.chartboost.sdk.callbacks.DismissibleAdCallback
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.callbacks.RewardedCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.RewardEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent

interface Ad {
    val location: String
    val isCached: Boolean
    fun cache()
    fun show()
    fun clearCache()
}

/** The state and the calls back that every ad format shares. */
internal class AdSession(private val ad: Ad, private val callback: AdCallback) {
    private val mainHandler = Handler(Looper.getMainLooper())
    var isCached = false

    /**
     * Caching here needs only a started SDK and succeeds at once for any location, with no ad
     * request; the SDK fetches an ad and can fail for other reasons.
     */
    fun cache() {
        mainHandler.post {
            if (Chartboost.isSdkStarted()) {
                isCached = true
                callback.onAdLoaded(CacheEvent(ad), null)
            } else {
                callback.onAdLoaded(CacheEvent(ad), CacheError(CacheError.Code.SESSION_NOT_STARTED))
            }
        }
    }

    fun show(playThrough: () -> Unit) {
        mainHandler.post {
            callback.onAdRequestedToShow(ShowEvent(ad))
            if (!isCached) {
                callback.onAdShown(ShowEvent(ad), ShowError(ShowError.Code.NO_CACHED_AD))
                return@post
            }
            callback.onAdShown(ShowEvent(ad), null)
            callback.onImpressionRecorded(ImpressionEvent(ad))
            playThrough()
        }
    }
}

class Banner(
    context: Context,
    override val location: String,
    val size: BannerSize,
    callback: BannerCallback,
    mediation: Mediation?,
) : FrameLayout(context), Ad {
    private val session = AdSession(this, callback)

    init {
        setOnClickListener { callback.onAdClicked(ClickEvent(this), null) }
    }

    override val isCached get() = session.isCached

    override fun cache() = session.cache()

    /**
     * Showing a banner here only sizes it to its preset and colors it; the SDK renders the cached
     * creative.
     */
    override fun show() = session.show {
        minimumWidth = (size.width * resources.displayMetrics.density).toInt()
        minimumHeight = (size.height * resources.displayMetrics.density).toInt()
        setBackgroundColor(Color.rgb(0, 120, 200))
    }

    override fun clearCache() {
        session.isCached = false
    }

    enum class BannerSize(val width: Int, val height: Int) {
        STANDARD(320, 50),
        MEDIUM(300, 250),
        LEADERBOARD(728, 90),
    }
}

/** What the full-screen formats share: the ad is used up when shown, and dismissed at its end. */
abstract class FullscreenAd(override val location: String, private val callback: DismissibleAdCallback) : Ad {
    private val session = AdSession(this, callback)

    override val isCached get() = session.isCached

    override fun cache() = session.cache()

    override fun show() = session.show {
        clearCache()
        onPlayedThrough()
        callback.onAdDismiss(DismissEvent(this))
    }

    override fun clearCache() {
        session.isCached = false
    }

    protected open fun onPlayedThrough() = Unit
}

class Interstitial(location: String, callback: InterstitialCallback, mediation: Mediation?) :
    FullscreenAd(location, callback)

class Rewarded(location: String, private val callback: RewardedCallback, mediation: Mediation?) :
    FullscreenAd(location, callback) {

    override fun onPlayedThrough() = callback.onRewardEarned(RewardEvent(this, REWARD))

    private companion object {
        const val REWARD = 1
    }
}

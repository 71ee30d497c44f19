/*
 * Checks the game's Audience Network rewarded video through the VideoAdListener events and the
 * ready flag. The main looper is idled by hand to step through loads, shows and timed retries.
 */
package com.pelberex.coinboom

import android.os.Looper
import com.facebook.ads.AudienceNetworkAds
import com.pelberex.coinboom.FB.FacebookVideoAd
import com.pelberex.coinboom.VideoAd.EVideoAdEvents
import com.pelberex.coinboom.VideoAd.EVideoAdEvents.READY_CHANGED
import com.pelberex.coinboom.VideoAd.EVideoAdEvents.SHOW_COMPLETED
import com.pelberex.coinboom.VideoAd.EVideoAdEvents.SHOW_STARTED
import com.pelberex.coinboom.VideoAd.VideoAdListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FacebookVideoAdTest {
    /**
     * The test asserts this is the game's own CoinBoomApplication instance.
     */
    private val application = RuntimeEnvironment.getApplication()
    private val mainLooper = shadowOf(Looper.getMainLooper())
    /**
     * Collects events in arrival order; each test clears it before the step whose events it
     * compares.
     */
    private val events = mutableListOf<EVideoAdEvents>()
    private val listener = object : VideoAdListener {
        override fun onEvent(event: EVideoAdEvents) {
            events += event
        }
    }

    @Test
    fun gameStartInitialisesAudienceNetwork() {
        assertTrue(application is CoinBoomApplication)
        assertTrue(AudienceNetworkAds.isInitialized(application))
    }

    @Test
    fun loadedAdShowsToItsEndAndTheUsedAdReloads() {
        val videoAd = FacebookVideoAd(application, "placement", listener)
        videoAd.setup("user")
        mainLooper.idle()
        assertTrue(videoAd.ready)

        // Drops the load's events so that only the show's events are compared.
        events.clear()
        videoAd.show()
        mainLooper.idle()
        assertEquals(listOf(SHOW_STARTED, SHOW_COMPLETED, READY_CHANGED), events)

        // Right after the show the ad is no longer ready; the reload needs one more idle.
        assertFalse(videoAd.ready)
        mainLooper.idle()
        assertTrue(videoAd.ready)
    }

    @Test
    fun afterAnErrorTheAdIsSuspendedAndReloadsAfter30Seconds() {
        // An empty placement id makes the load fail.
        val videoAd = FacebookVideoAd(application, "", listener)
        videoAd.setup("user")
        mainLooper.idle()
        assertFalse(videoAd.ready)

        events.clear()
        // 29 s is one second short of the suspension, so no event may have arrived yet.
        mainLooper.idleFor(Duration.ofSeconds(29))
        assertFalse(videoAd.ready)
        assertEquals(emptyList<EVideoAdEvents>(), events)

        mainLooper.idleFor(Duration.ofSeconds(1))
        // The reload, then the same error suspending it again.
        assertEquals(listOf(READY_CHANGED, READY_CHANGED, READY_CHANGED), events)
    }
}

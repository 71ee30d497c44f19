package com.pelberex.coinboom

import android.app.Application
import com.pelberex.coinboom.Utils.AudienceNetworkInitializeHelper

/**
 * The game's start: Audience Network is initialised once, before any ad is made.
 */
class CoinBoomApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AudienceNetworkInitializeHelper.initialize(this)
    }
}

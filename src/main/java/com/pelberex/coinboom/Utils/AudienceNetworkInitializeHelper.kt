/*
 * Starts the Audience Network SDK when asked, optionally turning on its debugger first. A new
 * instance of this class serves as the init listener and logs the result message.
 */
package com.pelberex.coinboom.Utils

import android.content.Context
import android.util.Log
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds

class AudienceNetworkInitializeHelper : AudienceNetworkAds.InitListener {
    override fun onInitialized(result: AudienceNetworkAds.InitResult) {
        Log.d("FBAudienceNetwork", result.message)
    }

    companion object {
        internal fun initialize(context: Context, debug: Boolean = false) {
            // Returning here means repeated calls neither reinitialize nor turn on the debugger.
            if (AudienceNetworkAds.isInitialized(context)) {
                return
            }
            if(debug) {
                AdSettings.turnOnSDKDebugger(context);
            }
            AudienceNetworkAds
                .buildInitSettings(context)
                .withInitListener(AudienceNetworkInitializeHelper())
                .initialize()

        }
    }
}

// Stand-in for the AppNext SDK (not rebuilt; no ad server): the interstitial, a static placeholder ad.
package com.appnext.ads.interstitial

import android.content.Context
import com.appnext.core.Ad
import com.appnext.core.AppnextAdCreativeType

class Interstitial(context: Context, placementID: String) : Ad(context, placementID) {
    override val creativeType = AppnextAdCreativeType.STATIC
}

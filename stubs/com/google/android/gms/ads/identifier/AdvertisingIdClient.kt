// Stand-in for Google Play services' advertising id (not rebuilt): an id made once and kept for the process.
package com.google.android.gms.ads.identifier

import android.content.Context
import java.util.UUID

object AdvertisingIdClient {
    private val advertisingId: String by lazy { UUID.randomUUID().toString() }

    fun getAdvertisingIdInfo(context: Context) = Info(advertisingId, false)

    class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)
}

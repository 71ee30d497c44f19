/*
 * Supplies the adapter's identity, both as version info for the mediation side and as a Chartboost
 * Mediation descriptor built from the same adapter version.
 */
package com.yandex.mobile.ads.mediation.base

import com.chartboost.sdk.Mediation
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.yandex.mobile.ads.common.MobileAds

internal class ChartboostAdapterInfoProvider(
    private val chartboostVersionProvider: ChartboostVersionProvider,
) {

    private companion object {

        const val MEDIATION_TYPE = "Yandex"
        const val MEDIATION_NETWORK = "chartboost"
    }

    /**
     * The current adapter version.
     */
    private val adapterVersion: String = "9.3.1.3"

    /**
     * The getter builds a new object on every read, so the SDK version is queried each time; it is
     * the text "null" when unavailable.
     */
    val adapterInfo: MediatedAdapterInfo
        get() = MediatedAdapterInfo.Builder()
            .setAdapterVersion(adapterVersion)
            .setNetworkName(MEDIATION_NETWORK)
            .setNetworkSdkVersion(chartboostVersionProvider.getVersion())
            .build()

    fun getMediation(): Mediation =
        Mediation(MEDIATION_TYPE, MobileAds.getLibraryVersion(), adapterVersion)
}

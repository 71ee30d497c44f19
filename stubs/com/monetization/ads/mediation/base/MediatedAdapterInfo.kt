// Stand-in for the Yandex Mobile Ads mediation API (not rebuilt): what an adapter tells the host about itself.
package com.monetization.ads.mediation.base

data class MediatedAdapterInfo(
    val adapterVersion: String?,
    val networkName: String?,
    val networkSdkVersion: String?,
) {

    class Builder {
        private var adapterVersion: String? = null
        private var networkName: String? = null
        private var networkSdkVersion: String? = null

        fun setAdapterVersion(adapterVersion: String) = apply { this.adapterVersion = adapterVersion }

        fun setNetworkName(networkName: String) = apply { this.networkName = networkName }

        fun setNetworkSdkVersion(networkSdkVersion: String) = apply { this.networkSdkVersion = networkSdkVersion }

        fun build() = MediatedAdapterInfo(adapterVersion, networkName, networkSdkVersion)
    }
}

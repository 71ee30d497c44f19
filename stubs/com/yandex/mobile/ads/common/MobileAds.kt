// Stand-in for the Yandex Mobile Ads SDK (not rebuilt): only the library version that adapters report.
package com.yandex.mobile.ads.common

object MobileAds {
    private const val LIBRARY_VERSION = "7.0.0"

    fun getLibraryVersion(): String = LIBRARY_VERSION
}

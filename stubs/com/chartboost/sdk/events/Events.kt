// Stand-in for the Chartboost SDK (not rebuilt): the events and errors that its callbacks carry.
package com.chartboost.sdk.events

import com.chartboost.sdk.ads.Ad

data class CacheEvent(val ad: Ad)

data class ShowEvent(val ad: Ad)

data class ImpressionEvent(val ad: Ad)

data class ClickEvent(val ad: Ad)

data class DismissEvent(val ad: Ad)

data class RewardEvent(val ad: Ad, val reward: Int)

data class StartError(val code: Code, val exception: Exception? = null) {
    enum class Code { INVALID_CREDENTIALS }
}

data class CacheError(val code: Code, val exception: Exception? = null) {
    /**
     * This stub has only six cache error codes; the SDK's enum has more, such as SERVER_ERROR.
     */
    enum class Code {
        INTERNAL,
        INTERNET_UNAVAILABLE,
        NETWORK_FAILURE,
        NO_AD_FOUND,
        SESSION_NOT_STARTED,
        ASSET_DOWNLOAD_FAILURE,
    }
}

data class ShowError(val code: Code, val exception: Exception? = null) {
    enum class Code { NO_CACHED_AD }
}

data class ClickError(val code: Code, val exception: Exception? = null) {
    enum class Code { INTERNAL }
}

package com.pelberex.coinboom.VideoAd

/**
 * Receives the video ad events; the game engine implements it.
 */
interface VideoAdListener {
    fun onEvent(event: EVideoAdEvents)
}

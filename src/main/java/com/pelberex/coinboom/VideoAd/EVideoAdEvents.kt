package com.pelberex.coinboom.VideoAd

/**
 * What a video ad tells the game engine.
 */
enum class EVideoAdEvents {
    READY_CHANGED,
    SHOW_STARTED,
    SHOW_COMPLETED,
    SHOW_CLOSED,
}

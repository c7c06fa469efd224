package com.zalnevio.expressivecutout.data

/**
 * Directions in which a notification card can be dismissed via swiping.
 */
enum class SwipeDismissDirection {
    LEFT,
    RIGHT,
    BOTH
}

package com.zalnevio.expressivecutout.data

/**
 * Enum for swipe dismiss features in the notification panel.
 */
enum class SwipeDismissTarget {
    /**
     * Dismiss mode for expanded notification (active media, alarm, call) panels.
     */
    EXPANDED,

    /**
     * Dismiss mode for both the normal notification list and the expanded notification panels.
     */
    BOTH,

    /**
     * Dismiss mode for notification cards in the normal notification list.
     */
    NORMAL
}

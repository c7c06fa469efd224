package com.zalnevio.expressivecutout.overlay

/** What a swipe on the island does. */
enum class SwipeAction { DISMISS_LEFT, DISMISS_RIGHT, SHRINK_UP }

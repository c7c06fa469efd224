package com.zalnevio.expressivecutout.overlay

import kotlinx.coroutines.delay

/**
 * Waits until [deadlineMs] and then dismisses the island.
 */
internal suspend fun IslandOverlayController.dismissPromotedSatellite(deadlineMs: Long) {
    val waitMs = deadlineMs - System.currentTimeMillis()
    // A past deadline dismisses at once, whatever is showing then.
    if (waitMs > 0) delay(waitMs)
    dismissIsland()
}

package com.zalnevio.expressivecutout.overlay

import kotlinx.coroutines.delay

/**
 * Waits until [deadlineLiveMs] and then clears the satellite slot, but only
 * if it still holds [smallEvent]; a newer occupant is left untouched.
 */
internal suspend fun IslandOverlayController.parkInSatellite(
    deadlineLiveMs: Long,
    smallEvent: IslandEvent
) {
    // A deadline already past gives zero or a negative wait, so the slot is checked at once.
    val waitMs = deadlineLiveMs - System.currentTimeMillis()
    if (waitMs > 0) delay(waitMs)
    // The check is by id, so an updated copy of the same event is still cleared.
    if (satelliteEvent.value?.id == smallEvent.id) {
        clearSatellite()
    }
}

package com.zalnevio.expressivecutout.overlay

import kotlinx.coroutines.delay

/**
 * Waits until [deadline] and then clears the satellite slot if it still holds
 * the satellite chosen by [transition].
 */
internal suspend fun IslandOverlayController.expireReplacedSatellite(
    deadline: Long,
    transition: SystemEventSlotTransition
) {
    val waitMs = deadline - System.currentTimeMillis()
    if (waitMs > 0) delay(waitMs)
    // With no satellite in the transition, this matches only when the slot is already empty.
    if (satelliteEvent.value?.id == transition.slots.satellite?.id) {
        clearSatellite()
    }
}

/*
 * The deadline is absolute epoch milliseconds, compared against System.currentTimeMillis, not a
 * duration.
 */
package com.zalnevio.expressivecutout.overlay

import kotlinx.coroutines.delay

/**
 * Waits until [deadlineMs], then dismisses the island.
 */
internal class ArmPillDismiss(
    private val deadlineMs: Long,
    private val controller: IslandOverlayController,
) {
    suspend fun run() {
        val remaining = deadlineMs - System.currentTimeMillis()
        // Zero or negative remaining time skips the delay.
        if (remaining > 0) delay(remaining)
        controller.dismissIsland()
    }
}

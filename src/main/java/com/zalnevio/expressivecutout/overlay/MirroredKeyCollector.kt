/*
 * Keeps the controller's mirrored key equal to the latest event's notification key, and releases
 * the previous key through the listener service when it is replaced.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.service.CutoutNotificationListenerService
import kotlinx.coroutines.flow.FlowCollector

internal class MirroredKeyCollector(
    private val controller: IslandOverlayController
) : FlowCollector<IslandEvent?> {
    override suspend fun emit(event: IslandEvent?) {
        val mediaKey = event?.notificationKey
        val previous = controller.mirroredKey
        // If the key is unchanged, nothing is released; a null event releases the old key and
        // stores null.
        if (previous != null && previous != mediaKey) {
            CutoutNotificationListenerService.release(previous)
        }
        controller.mirroredKey = mediaKey
    }
}

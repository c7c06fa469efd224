/*
 * Mirrors whether a call is active into the controller, and holds a call overlay open or lets it
 * dismiss to match.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.core.OnCall
import kotlinx.coroutines.flow.FlowCollector

internal class OnCallCollector(
    private val controller: IslandOverlayController
) : FlowCollector<OnCall?> {
    override suspend fun emit(value: OnCall?) {
        controller.callActive = value != null
        controller.pruneSatellite()
        // A null value means the call ended, so the cached call event and the hidden phone-app
        // flag are cleared before phone app visibility is reapplied.
        if (value == null) {
            controller.lastCallEvent = null
            controller.phoneAppHidden = false
        }
        controller.applyPhoneAppVisibility()
        if (!controller.previewPinned && controller.currentEvent.value?.call != null) {
            if (controller.callActive) {
                // Active call — hold the overlay open.
                controller.dismissJob?.cancel()
            } else {
                // Call ended — hand over to the normal auto-dismiss.
                controller.scheduleDismiss()
            }
        }
    }
}

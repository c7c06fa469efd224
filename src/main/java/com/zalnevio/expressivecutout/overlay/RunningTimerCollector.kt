package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.core.DynamicTile
import com.zalnevio.expressivecutout.core.RunningTimer
import kotlinx.coroutines.flow.FlowCollector

internal class RunningTimerCollector(
    private val controller: IslandOverlayController
) : FlowCollector<RunningTimer?> {
    override suspend fun emit(value: RunningTimer?) {
        controller.timerActive = value != null
        controller.pruneSatellite()
        // The cached timer event is cleared only when no timer remains.
        if (value == null) controller.lastTimerEvent = null
        // React to a timer being added/removed or changing mid-overlay:
        // refresh an active timer overlay's label and actions. Only a live timer
        // overlay is touched, so this stays quiet in preview or for other kinds.
        if (!controller.previewPinned && controller.currentEvent.value?.timer != null) {
            // On removal the label and actions are left as they were.
            if (value != null) {
                // A blank or missing label falls back to the default timer tile label.
                controller.currentEvent.value = controller.currentEvent.value?.copy(
                    label = value.label?.takeIf { it.isNotBlank() }
                        ?: controller.context.getString(DynamicTile.TIMER.labelRes),
                    actions = controller.resolver.timerActions(value.actions)
                )
                // This keeps the cache in step with the refreshed overlay event.
                controller.lastTimerEvent = controller.currentEvent.value
            }
            if (controller.timerActive) {
                // Timer still ticking — hold the overlay open.
                controller.dismissJob?.cancel()
            } else {
                // Last timer cleared — hand over to the normal auto-dismiss.
                controller.scheduleDismiss()
            }
        }
    }
}

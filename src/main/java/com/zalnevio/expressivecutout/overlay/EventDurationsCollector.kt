/*
 * Stores each emitted map of event type to integer duration on the controller, overwriting the
 * previous map without merging.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.core.SystemEventType

import kotlinx.coroutines.flow.FlowCollector

internal class EventDurationsCollector(private val controller: IslandOverlayController) : FlowCollector<Map<SystemEventType, Int>> {
    override suspend fun emit(value: Map<SystemEventType, Int>) {
        controller.eventDurations = value
    }
}

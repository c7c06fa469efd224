/*
 * Replaces the controller's eventEnabled map with each emitted map of event type to enabled flag,
 * overwriting rather than merging.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.core.SystemEventType

import kotlinx.coroutines.flow.FlowCollector

internal class EventEnabledCollector(private val controller: IslandOverlayController) : FlowCollector<Map<SystemEventType, Boolean>> {
    override suspend fun emit(value: Map<SystemEventType, Boolean>) {
        controller.eventEnabled = value
    }
}

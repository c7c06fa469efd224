/*
 * Swaps in each emitted map of event type to cutout color as the controller's eventColors,
 * replacing the previous map entirely rather than merging entries.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.core.SystemEventType
import com.zalnevio.expressivecutout.data.CutoutColor

import kotlinx.coroutines.flow.FlowCollector

internal class EventColorsCollector(private val controller: IslandOverlayController) : FlowCollector<Map<SystemEventType, CutoutColor>> {
    override suspend fun emit(value: Map<SystemEventType, CutoutColor>) {
        controller.eventColors = value
    }
}

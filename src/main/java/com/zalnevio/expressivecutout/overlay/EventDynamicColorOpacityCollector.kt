/*
 * Writes each emitted float into eventDynamicColorOpacity on the controller as it is, without
 * clamping or validation.
 */
package com.zalnevio.expressivecutout.overlay

import kotlinx.coroutines.flow.FlowCollector

internal class EventDynamicColorOpacityCollector(private val controller: IslandOverlayController) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        controller.eventDynamicColorOpacity = value
    }
}

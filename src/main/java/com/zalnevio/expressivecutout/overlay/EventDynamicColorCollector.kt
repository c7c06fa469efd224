/*
 * Mirrors the latest emitted boolean into the controller's eventDynamicColor flag with no other
 * effect.
 */
package com.zalnevio.expressivecutout.overlay

import kotlinx.coroutines.flow.FlowCollector

internal class EventDynamicColorCollector(private val controller: IslandOverlayController) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        controller.eventDynamicColor = value
    }
}

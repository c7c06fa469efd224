/*
 * Replaces the controller's per-event-type map of looping flags outright on every emission,
 * without calling any other controller method.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.core.SystemEventType

import kotlinx.coroutines.flow.FlowCollector

internal class EventAnimatedIconLoopsCollector(private val controller: IslandOverlayController) : FlowCollector<Map<SystemEventType, Boolean>> {
    override suspend fun emit(value: Map<SystemEventType, Boolean>) {
        controller.eventAnimatedIconLoops = value
    }
}

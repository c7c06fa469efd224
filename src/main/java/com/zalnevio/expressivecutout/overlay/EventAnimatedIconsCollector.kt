/*
 * Each emitted map of event type to boolean replaces eventAnimatedIcons on the controller
 * outright; no other controller method is called.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.core.SystemEventType

import kotlinx.coroutines.flow.FlowCollector

internal class EventAnimatedIconsCollector(private val controller: IslandOverlayController) : FlowCollector<Map<SystemEventType, Boolean>> {
    override suspend fun emit(value: Map<SystemEventType, Boolean>) {
        controller.eventAnimatedIcons = value
    }
}

/*
 * Keeps the controller's eventDynamicColorRole set to the most recently emitted DynamicRole, with
 * no other side effect.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.data.DynamicRole

import kotlinx.coroutines.flow.FlowCollector

internal class EventDynamicColorRoleCollector(private val controller: IslandOverlayController) : FlowCollector<DynamicRole> {
    override suspend fun emit(value: DynamicRole) {
        controller.eventDynamicColorRole = value
    }
}

/*
 * Copies each emitted enabled flag for the permission dot into the controller's state holder.
 */
package com.zalnevio.expressivecutout.overlay

import kotlinx.coroutines.flow.FlowCollector

internal class PermissionDotEnabledCollector(
    private val controller: IslandOverlayController
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        controller.permissionDotEnabledState.value = value
    }
}

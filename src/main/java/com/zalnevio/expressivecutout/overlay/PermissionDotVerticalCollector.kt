/*
 * Copies each emitted vertical flag for the permission dot into the controller's state holder.
 */
package com.zalnevio.expressivecutout.overlay

import kotlinx.coroutines.flow.FlowCollector

internal class PermissionDotVerticalCollector(
    private val controller: IslandOverlayController
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        controller.permissionDotVerticalState.value = value
    }
}

/*
 * Copies each emitted permission dot position into the controller's state holder; unlike a layout
 * change, no window resize follows.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.data.PermissionDotPosition
import kotlinx.coroutines.flow.FlowCollector

internal class PermissionDotPositionCollector(
    private val controller: IslandOverlayController
) : FlowCollector<PermissionDotPosition> {
    override suspend fun emit(value: PermissionDotPosition) {
        controller.permissionDotPositionState.value = value
    }
}

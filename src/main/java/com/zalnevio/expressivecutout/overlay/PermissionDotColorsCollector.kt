/*
 * Copies each emitted permission dot colour setting into the controller's state holder, so
 * observers of that state see the latest colours.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.data.PermissionDotColors
import kotlinx.coroutines.flow.FlowCollector

internal class PermissionDotColorsCollector(
    private val controller: IslandOverlayController
) : FlowCollector<PermissionDotColors> {
    override suspend fun emit(value: PermissionDotColors) {
        controller.permissionDotColorsState.value = value
    }
}

package com.zalnevio.expressivecutout.overlay

import kotlinx.coroutines.flow.FlowCollector

internal class PermissionDotCountCollector(
    private val controller: IslandOverlayController
) : FlowCollector<Int> {
    // Resize the window whenever the permission usage count changes.
    override suspend fun emit(value: Int) {
        // The count itself is ignored, and only the emission triggers a resize.
        controller.syncWindowSize()
    }
}

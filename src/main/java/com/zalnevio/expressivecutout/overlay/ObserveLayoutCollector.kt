/*
 * Publishes each new island layout to the controller's layout state, then resizes the overlay
 * window to match it.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.data.IslandLayout
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveLayoutCollector(
    private val controller: IslandOverlayController
) : FlowCollector<IslandLayout> {
    override suspend fun emit(layout: IslandLayout) {
        controller.layoutState.value = layout
        controller.syncWindowSize()
    }
}

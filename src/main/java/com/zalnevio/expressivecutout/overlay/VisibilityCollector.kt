/*
 * For each pair of current event and behaviour settings, makes the overlay touchable unless a
 * preview is pinned. It is touchable only when a main or satellite event exists, or when an
 * enabled cutout is set to show while empty.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.data.BehaviourSettings

import kotlinx.coroutines.flow.FlowCollector

internal class VisibilityCollector(
    private val controller: IslandOverlayController
) : FlowCollector<Pair<IslandEvent?, BehaviourSettings>> {

    override suspend fun emit(value: Pair<IslandEvent?, BehaviourSettings>) {
        val (event, behaviour) = value
        controller.setTouchable(
            !controller.previewPinned &&
                (event != null || controller.satelliteEvent.value != null ||
                    (behaviour.showsWhenEmpty && behaviour.cutoutEnabled))
        )
    }
}

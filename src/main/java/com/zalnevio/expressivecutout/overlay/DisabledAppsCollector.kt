package com.zalnevio.expressivecutout.overlay

import kotlinx.coroutines.flow.FlowCollector

/** Flow collector whose only effect is one controller field write. */
internal class DisabledAppsCollector(private val controller: IslandOverlayController) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        // Each emission replaces the whole set; an empty set clears it.
        controller.disabledApps = value
    }
}

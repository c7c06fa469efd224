/*
 * Replaces the controller's normalOnlyApps set with each emitted set of strings, without merging.
 */
package com.zalnevio.expressivecutout.overlay

import kotlinx.coroutines.flow.FlowCollector

internal class NormalOnlyAppsCollector(private val controller: IslandOverlayController) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        controller.normalOnlyApps = value
    }
}

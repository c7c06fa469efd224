/*
 * Replaces the controller's whole customIcons map with each emitted map of event type to icon
 * source; entries are not merged.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.core.SystemEventType
import com.zalnevio.expressivecutout.data.IconSource

import kotlinx.coroutines.flow.FlowCollector

internal class CustomIconsCollector(private val controller: IslandOverlayController) : FlowCollector<Map<SystemEventType, IconSource>> {
    override suspend fun emit(value: Map<SystemEventType, IconSource>) {
        controller.customIcons = value
    }
}

/*
 * Stores each emitted assistant tile settings value on the controller, overwriting the previous
 * value; nothing else is triggered.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.data.AssistantTileSettings

import kotlinx.coroutines.flow.FlowCollector

internal class AssistantSettingsCollector(private val controller: IslandOverlayController) : FlowCollector<AssistantTileSettings> {
    override suspend fun emit(value: AssistantTileSettings) {
        controller.assistantSettings = value
    }
}

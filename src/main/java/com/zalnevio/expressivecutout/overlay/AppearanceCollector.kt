package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.data.AppearanceSettings

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that stores the latest appearance settings, then resyncs the window size.
 */
internal class AppearanceCollector(private val controller: IslandOverlayController) : FlowCollector<AppearanceSettings> {
    override suspend fun emit(value: AppearanceSettings) {
        // State is written first, so the resync runs with the new settings already in place.
        controller.appearanceState.value = value; controller.syncWindowSize()
    }
}

/*
 * Copies each emitted TimerTileSettings onto the controller, so events resolved afterwards use the
 * latest timer settings.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.data.TimerTileSettings

import kotlinx.coroutines.flow.FlowCollector

internal class TimerSettingsCollector(
    private val controller: IslandOverlayController
) : FlowCollector<TimerTileSettings> {

    override suspend fun emit(value: TimerTileSettings) {
        controller.timerSettings = value
    }
}

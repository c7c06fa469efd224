/*
 * Stores each music tile settings value on the controller, then reapplies player app visibility so
 * the new settings take effect at once.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.data.MusicTileSettings
import kotlinx.coroutines.flow.FlowCollector

internal class MusicSettingsCollector(
    private val controller: IslandOverlayController
) : FlowCollector<MusicTileSettings> {
    override suspend fun emit(value: MusicTileSettings) {
        controller.musicSettings = value
        controller.applyPlayerAppVisibility()
    }
}

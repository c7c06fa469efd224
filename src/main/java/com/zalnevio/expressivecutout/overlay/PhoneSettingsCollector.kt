/*
 * Stores each phone tile settings value on the controller; unlike music settings, no visibility is
 * reapplied here.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.data.PhoneTileSettings
import kotlinx.coroutines.flow.FlowCollector

internal class PhoneSettingsCollector(
    private val controller: IslandOverlayController
) : FlowCollector<PhoneTileSettings> {
    override suspend fun emit(value: PhoneTileSettings) {
        controller.phoneSettings = value
    }
}

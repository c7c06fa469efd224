/*
 * Records each foreground package name first, then reapplies player-app and phone-app visibility,
 * in that order.
 */
package com.zalnevio.expressivecutout.overlay

import kotlinx.coroutines.flow.FlowCollector

internal class ForegroundAppCollector(private val controller: IslandOverlayController) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        controller.foregroundPackage = value; controller.applyPlayerAppVisibility(); controller.applyPhoneAppVisibility()
    }
}

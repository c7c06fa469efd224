/*
 * Stores each emitted map of tile switches on the controller, where SignalCollector reads it to
 * drop signals from disabled tiles.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.core.DynamicTile

import kotlinx.coroutines.flow.FlowCollector

internal class TilePreferencesCollector(
    private val controller: IslandOverlayController
) : FlowCollector<Map<DynamicTile, Boolean>> {

    override suspend fun emit(value: Map<DynamicTile, Boolean>) {
        controller.tileEnabled = value
    }
}

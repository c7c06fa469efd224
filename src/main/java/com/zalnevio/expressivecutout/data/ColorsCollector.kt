/*
 * Turns each preferences snapshot into a map from event type to its deserialized cutout color and
 * emits that map downstream.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.Preferences
import com.zalnevio.expressivecutout.core.SystemEventType
import kotlinx.coroutines.flow.FlowCollector

class ColorsCollector(
    private val collector: FlowCollector<Map<SystemEventType, CutoutColor>>,
    private val eventPreferences: EventPreferences,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An event type is dropped whenever CutoutColor.deserialize returns null for its stored
        // value, so those types are absent from the map.
        collector.emit(
            SystemEventType.entries.mapNotNull { type ->
                CutoutColor.deserialize(value[eventPreferences.getColorKey(type)])?.let { type to it }
            }.toMap()
        )
    }
}

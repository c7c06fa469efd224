/*
 * Turns each preferences snapshot into a map from event type to its stored loop flag and emits
 * that map downstream.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.Preferences
import com.zalnevio.expressivecutout.core.SystemEventType
import kotlinx.coroutines.flow.FlowCollector

class LoopCollector(
    private val collector: FlowCollector<Map<SystemEventType, Boolean>>,
    private val eventPreferences: EventPreferences,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Event types with no stored loop flag are left out rather than given a default.
        collector.emit(
            SystemEventType.entries.mapNotNull { type ->
                value[eventPreferences.getLoopKey(type)]?.let { type to it }
            }.toMap()
        )
    }
}

/*
 * Turns each preferences snapshot into a map from event type to its stored integer duration and
 * emits that map downstream.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.Preferences
import com.zalnevio.expressivecutout.core.SystemEventType
import kotlinx.coroutines.flow.FlowCollector

class DurationsCollector(
    private val collector: FlowCollector<Map<SystemEventType, Int>>,
    private val eventPreferences: EventPreferences,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Event types with no stored duration are left out. Values pass through unchanged, with no
        // range check.
        collector.emit(
            SystemEventType.entries.mapNotNull { type ->
                value[eventPreferences.getDurationKey(type)]?.let { type to it }
            }.toMap()
        )
    }
}

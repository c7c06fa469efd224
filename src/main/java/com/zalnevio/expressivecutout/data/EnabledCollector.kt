/*
 * Converts each preference snapshot into a map from event type to enabled flag and passes it
 * downstream.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.Preferences
import com.zalnevio.expressivecutout.core.SystemEventType
import kotlinx.coroutines.flow.FlowCollector

internal class EnabledCollector(
    private val collector: FlowCollector<Map<SystemEventType, Boolean>>,
    private val eventPreferences: EventPreferences
) : FlowCollector<Preferences> {
    // Events without a stored value count as enabled.
    override suspend fun emit(value: Preferences) {
        // The map holds one entry per SystemEventType entry, so readers never find a type missing
        // from it.
        collector.emit(
            SystemEventType.entries.associateWith { type ->
                value[eventPreferences.getEnabledKey(type)] ?: true
            }
        )
    }
}

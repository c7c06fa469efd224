/*
 * Presents the per-event enabled flags as a flow of maps; each collection wraps the downstream
 * collector in an EnabledCollector sharing the given EventPreferences, so one map is emitted per
 * snapshot.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.Preferences
import com.zalnevio.expressivecutout.core.SystemEventType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EnabledFlow(
    private val source: Flow<Preferences>,
    private val eventPreferences: EventPreferences
) : Flow<Map<SystemEventType, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Map<SystemEventType, Boolean>>) {
        source.collect(EnabledCollector(collector, eventPreferences))
    }
}

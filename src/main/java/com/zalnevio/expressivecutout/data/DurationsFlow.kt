/*
 * Gives per-event durations as a cold flow. Each collect starts a new upstream collection and
 * wraps the caller's collector in a fresh DurationsCollector.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.Preferences
import com.zalnevio.expressivecutout.core.SystemEventType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DurationsFlow(
    private val upstream: Flow<Preferences>,
    private val eventPreferences: EventPreferences,
) : Flow<Map<SystemEventType, Int>> {
    override suspend fun collect(collector: FlowCollector<Map<SystemEventType, Int>>) {
        upstream.collect(DurationsCollector(collector, eventPreferences))
    }
}

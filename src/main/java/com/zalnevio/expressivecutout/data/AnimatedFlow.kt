/*
 * Gives per-event animated flags as a cold flow. Each collect starts a new upstream collection and
 * wraps the caller's collector in a fresh AnimatedCollector.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.Preferences
import com.zalnevio.expressivecutout.core.SystemEventType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AnimatedFlow(
    private val upstream: Flow<Preferences>,
    private val eventPreferences: EventPreferences,
) : Flow<Map<SystemEventType, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Map<SystemEventType, Boolean>>) {
        upstream.collect(AnimatedCollector(collector, eventPreferences))
    }
}

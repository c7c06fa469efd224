package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect starts a fresh upstream collection, mapped through a new DynamicColorRoleCollector.
 */
class DynamicRoleFlow(
    private val upstream: Flow<Preferences>,
    private val preferences: EventPreferences,
) : Flow<DynamicRole> {
    override suspend fun collect(collector: FlowCollector<DynamicRole>) {
        upstream.collect(DynamicColorRoleCollector(collector, preferences))
    }
}

/*
 * Turns the raw Preferences stream into BehaviourSettings by mapping each snapshot through
 * BehaviourPreferences.read; each collect call starts its own collection of sourceFlow.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class BehaviourSettingsFlow(
    private val sourceFlow: Flow<Preferences>,
    private val preferences: BehaviourPreferences
) : Flow<BehaviourSettings> {
    override suspend fun collect(collector: FlowCollector<BehaviourSettings>) {
        sourceFlow
            .map(preferences::read)
            .collect(collector)
    }
}

/*
 * Gives the dynamic-color opacity as a cold flow. Each collect starts a new upstream collection
 * through a fresh DynamicColorOpacityCollector.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DynamicColorOpacityFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(DynamicColorOpacityCollector(collector))
    }
}

/*
 * Exposes the dynamic color flag as a flow of booleans; each collection wraps the downstream
 * collector in DynamicColorCollector, so every preference snapshot yields one value.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DynamicColorFlow(
    private val source: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(DynamicColorCollector(collector))
    }
}

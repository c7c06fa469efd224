/*
 * Turns each preference snapshot into a boolean for the wrapped collector: the stored dynamic
 * color flag, or false when unset.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class DynamicColorCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[EventPreferences.DYNAMIC_COLOR_KEY] ?: false)
    }
}

/*
 * Emits the dynamic-color opacity from each preferences snapshot.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DynamicColorOpacityCollector(
    private val collector: FlowCollector<Float>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val stored = value[EventPreferences.DYNAMIC_COLOR_OPACITY_KEY]
        // A missing value defaults to 1. Out-of-range values are clamped, so 1.5 becomes 1 and
        // -0.2 becomes 0.
        collector.emit((stored ?: 1f).coerceIn(0f, 1f))
    }
}

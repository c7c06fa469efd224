/*
 * Reads the stored dynamic color role name from each preference snapshot and forwards it to the
 * wrapped collector as a DynamicRole.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class DynamicColorRoleCollector(
    private val collector: FlowCollector<DynamicRole>,
    private val eventPreferences: EventPreferences
) : FlowCollector<Preferences> {
    // Missing or unknown role names fall back to PRIMARY.
    override suspend fun emit(value: Preferences) {
        val roleName = value[EventPreferences.DYNAMIC_COLOR_ROLE_KEY]
        val role = roleName?.let {
            // valueOf throws IllegalArgumentException for a name matching no constant; runCatching
            // turns that into null so the PRIMARY branch applies.
            runCatching { DynamicRole.valueOf(it) }.getOrNull()
        } ?: DynamicRole.PRIMARY
        collector.emit(role)
    }
}

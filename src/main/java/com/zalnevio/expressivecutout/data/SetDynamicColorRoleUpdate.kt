/*
 * Stores the given role under its enum name, which DynamicColorRoleCollector later parses back
 * with valueOf.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

class SetDynamicColorRoleUpdate(private val role: DynamicRole) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[EventPreferences.DYNAMIC_COLOR_ROLE_KEY] = role.name
    }
}

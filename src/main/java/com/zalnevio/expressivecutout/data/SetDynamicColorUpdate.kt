/*
 * Overwrites the stored dynamic color flag, which DynamicColorCollector reads back as false while
 * unset.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

class SetDynamicColorUpdate(private val enabled: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[EventPreferences.DYNAMIC_COLOR_KEY] = enabled
    }
}

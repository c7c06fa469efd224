/*
 * Writes the show-timestamp flag as a Boolean into the given mutable preferences.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun setShowTimestamp(preferences: MutablePreferences, enabled: Boolean) {
    preferences[AppearancePreferences.SHOW_TIMESTAMP] = enabled
}

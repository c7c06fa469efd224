/*
 * Writes the show-source-app-name flag as a Boolean into the given mutable preferences.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun setShowSourceAppName(preferences: MutablePreferences, enabled: Boolean) {
    preferences[AppearancePreferences.SHOW_SOURCE_APP_NAME] = enabled
}

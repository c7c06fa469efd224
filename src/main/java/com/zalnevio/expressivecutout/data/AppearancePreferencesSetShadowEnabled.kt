/*
 * Writes the shadow-enabled flag as a Boolean into the given mutable preferences.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun setShadowEnabled(preferences: MutablePreferences, enabled: Boolean) {
    preferences[AppearancePreferences.SHADOW_ENABLED] = enabled
}

/*
 * Writes the prefer-dynamic-icon-color flag as a Boolean into the given mutable preferences.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun setPreferDynamicIconColor(preferences: MutablePreferences, enabled: Boolean) {
    preferences[AppearancePreferences.PREFER_DYNAMIC_ICON_COLOR] = enabled
}

/*
 * Writes the show-full-notification-text flag as a Boolean into the given mutable preferences.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun setShowFullNotificationText(preferences: MutablePreferences, enabled: Boolean) {
    preferences[AppearancePreferences.SHOW_FULL_NOTIFICATION_TEXT] = enabled
}

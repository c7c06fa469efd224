/*
 * Stores the given flag under IGNORE_SILENT_NOTIFICATIONS, overwriting any value already held
 * there.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setIgnoreSilentNotificationsPreference(enabled: Boolean) {
    this[BehaviourPreferences.IGNORE_SILENT_NOTIFICATIONS] = enabled
}

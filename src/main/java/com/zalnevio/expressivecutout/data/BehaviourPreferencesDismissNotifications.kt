/*
 * Stores the given flag under DISMISS_NOTIFICATIONS, leaving every other key in these preferences
 * untouched.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setDismissNotificationsPreference(enabled: Boolean) {
    this[BehaviourPreferences.DISMISS_NOTIFICATIONS] = enabled
}

/*
 * Stores the given flag under NOTIF_AUTO_EXPAND, replacing any earlier value for that key.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setNotificationsAutoExpandPreference(enabled: Boolean) {
    this[BehaviourPreferences.NOTIF_AUTO_EXPAND] = enabled
}

/*
 * Stores the given flag under HIDE_ON_LOCKSCREEN; unlike the landscape setter, no other key
 * changes.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setHideOnLockscreenPreference(enabled: Boolean) {
    this[BehaviourPreferences.HIDE_ON_LOCKSCREEN] = enabled
}

/*
 * Stores the given flag under DISPLAY_WHILE_DND, overwriting any value already held there.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setDisplayWhileDndPreference(enabled: Boolean) {
    this[BehaviourPreferences.DISPLAY_WHILE_DND] = enabled
}

/*
 * Stores whether the split island is enabled, as a boolean preferences entry.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setSplitIslandEnabledPreferences(enabled: Boolean) {
    this[BehaviourPreferences.SPLIT_ISLAND_ENABLED] = enabled
}

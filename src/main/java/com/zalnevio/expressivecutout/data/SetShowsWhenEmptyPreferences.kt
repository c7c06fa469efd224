/*
 * Stores whether the empty state shows, as a boolean preferences entry.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setShowsWhenEmptyPreferences(enabled: Boolean) {
    this[BehaviourPreferences.SHOWS_WHEN_EMPTY] = enabled
}

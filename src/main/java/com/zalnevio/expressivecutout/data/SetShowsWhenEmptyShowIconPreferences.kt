/*
 * Stores whether the empty state shows its icon, as a preferences boolean.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setShowsWhenEmptyShowIconPreferences(enabled: Boolean) {
    this[BehaviourPreferences.SHOWS_WHEN_EMPTY_SHOW_ICON] = enabled
}

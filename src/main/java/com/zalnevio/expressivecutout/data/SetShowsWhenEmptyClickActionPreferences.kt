/*
 * Stores the empty-state click action by its name string in mutable preferences.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setShowsWhenEmptyClickActionPreferences(action: EmptyClickAction) {
    this[BehaviourPreferences.SHOWS_WHEN_EMPTY_CLICK_ACTION] = action.name
}

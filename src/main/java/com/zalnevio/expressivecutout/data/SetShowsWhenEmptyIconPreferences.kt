/*
 * Stores the empty-state icon in mutable preferences as its encoded form.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setShowsWhenEmptyIconPreferences(icon: IconSource) {
    this[BehaviourPreferences.SHOWS_WHEN_EMPTY_ICON] = icon.encode()
}

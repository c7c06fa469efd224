/*
 * Sets the empty-state icon color in mutable preferences from its serialized form; a null color
 * removes the key entirely.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setShowsWhenEmptyIconColorPreferences(color: CutoutColor?) {
    if (color == null) {
        remove(BehaviourPreferences.SHOWS_WHEN_EMPTY_ICON_COLOR)
    } else {
        this[BehaviourPreferences.SHOWS_WHEN_EMPTY_ICON_COLOR] = color.serialize()
    }
}

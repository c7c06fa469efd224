/*
 * Stores the serialized text color, or removes the key entirely when null is given.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setTextColor(color: CutoutColor?) {
    if (color == null) {
        remove(AppearancePreferences.TEXT_COLOR)
    } else {
        this[AppearancePreferences.TEXT_COLOR] = color.serialize()
    }
}

/*
 * Sets or clears the send button color in the given mutable preferences.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun setSendButtonColor(preferences: MutablePreferences, color: CutoutColor?) {
    // A null color deletes the key, leaving no stored entry, while a non-null color is stored in
    // its serialized form.
    if (color == null) {
        preferences.remove(AppearancePreferences.SEND_BUTTON_COLOR)
    } else {
        preferences[AppearancePreferences.SEND_BUTTON_COLOR] = color.serialize()
    }
}

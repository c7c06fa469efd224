/*
 * Stores the sent alignment under SENT_ALIGNMENT as the enum constant's name.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun setSentAlignment(preferences: MutablePreferences, alignment: SentAlignment) {
    preferences[AppearancePreferences.SENT_ALIGNMENT] = alignment.name
}

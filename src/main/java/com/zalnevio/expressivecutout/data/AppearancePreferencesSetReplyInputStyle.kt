/*
 * Stores the reply input style under REPLY_INPUT_STYLE as the enum constant's name.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun setReplyInputStyle(preferences: MutablePreferences, style: ReplyInputStyle) {
    preferences[AppearancePreferences.REPLY_INPUT_STYLE] = style.name
}

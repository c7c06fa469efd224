/*
 * Stores whether action buttons show, as a boolean in mutable preferences.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setShowActionButtonsPreferences(enabled: Boolean) {
    this[BehaviourPreferences.SHOW_ACTION_BUTTONS] = enabled
}

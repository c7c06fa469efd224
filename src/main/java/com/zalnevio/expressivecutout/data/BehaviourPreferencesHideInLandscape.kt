package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setHideInLandscapePreference(enabled: Boolean) {
    this[BehaviourPreferences.HIDE_IN_LANDSCAPE] = enabled
    // Enabling also switches the horizontal mode to hidden; disabling leaves the mode as is
    if (enabled) {
        // Written as the enum name, the same form setHorizontalCutoutModePreference uses for this
        // key.
        this[BehaviourPreferences.HORIZONTAL_CUTOUT_MODE] = HorizontalCutoutMode.HIDDEN.name
    }
}

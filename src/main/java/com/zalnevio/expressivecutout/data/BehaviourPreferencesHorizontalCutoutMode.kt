package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Always rewrites HIDE_IN_LANDSCAPE as well, so choosing any non-HIDDEN mode clears that flag.
 */
internal fun MutablePreferences.setHorizontalCutoutModePreference(mode: HorizontalCutoutMode) {
    this[BehaviourPreferences.HORIZONTAL_CUTOUT_MODE] = mode.name
    // Keep the hide-in-landscape flag in sync with the selected mode
    this[BehaviourPreferences.HIDE_IN_LANDSCAPE] = mode == HorizontalCutoutMode.HIDDEN
}

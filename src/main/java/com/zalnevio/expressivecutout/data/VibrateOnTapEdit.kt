/*
 * Writes the given value into the stored vibrate-on-tap flag when run as a preferences edit.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal class VibrateOnTapEdit(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[BehaviourPreferences.VIBRATE_ON_TAP] = enabled
    }
}

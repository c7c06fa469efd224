/*
 * Suspend block that, when invoked on DataStore MutablePreferences, writes the enabled flag under
 * the CENTER_FILL_CONTAINERS key unchanged.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal class SetCenterFillContainersBlock(private val enabled: Boolean) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[BehaviourPreferences.CENTER_FILL_CONTAINERS] = enabled
    }
}

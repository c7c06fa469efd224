/*
 * Suspend block that, when invoked on DataStore MutablePreferences, writes the enabled flag under
 * the ALERT_ON_NOTIFICATION key.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal class SetAlertOnNotificationBlock(private val enabled: Boolean) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[BehaviourPreferences.ALERT_ON_NOTIFICATION] = enabled
    }
}

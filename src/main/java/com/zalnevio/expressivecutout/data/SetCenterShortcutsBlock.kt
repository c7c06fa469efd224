/*
 * Suspend block that passes the shortcut list through CenterShortcut.encodeList and stores the
 * encoded result under CENTER_SHORTCUTS when invoked.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal class SetCenterShortcutsBlock(private val shortcuts: List<CenterShortcut>) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[BehaviourPreferences.CENTER_SHORTCUTS] =
            CenterShortcut.encodeList(shortcuts)
    }
}

package com.zalnevio.expressivecutout.ui

import com.zalnevio.expressivecutout.core.SystemEventType

/** Verilen olay türü için açık/kapalı durumunu depolar. */
suspend fun setEventEnabledFor(type: SystemEventType, model: AppViewModel, enabled: Boolean) {
    // Enabled flags share eventPreferences with colors, not with icon preferences.
    model.eventPreferences.setEnabled(type, enabled)
}

/*
 * Stores whether one event type shows an animated icon.
 */
package com.zalnevio.expressivecutout.ui

import com.zalnevio.expressivecutout.core.SystemEventType

suspend fun AppViewModel.setEventAnimatedIcon(type: SystemEventType, enabled: Boolean) {
    eventPreferences.setAnimatedIcon(type, enabled)
}

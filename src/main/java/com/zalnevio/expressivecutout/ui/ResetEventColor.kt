/*
 * Removes the stored color for one event type from event preferences.
 */
package com.zalnevio.expressivecutout.ui

import com.zalnevio.expressivecutout.core.SystemEventType

suspend fun AppViewModel.resetEventColor(type: SystemEventType) {
    eventPreferences.clearColor(type)
}

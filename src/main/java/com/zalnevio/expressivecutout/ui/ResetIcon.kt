/*
 * Removes the stored icon for one event type from preferences.
 */
package com.zalnevio.expressivecutout.ui

import com.zalnevio.expressivecutout.core.SystemEventType

suspend fun AppViewModel.resetIcon(type: SystemEventType) {
    preferences.clearIcon(type)
}

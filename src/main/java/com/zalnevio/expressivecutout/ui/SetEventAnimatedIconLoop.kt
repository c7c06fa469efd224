/*
 * Stores whether one event type's animated icon loops.
 */
package com.zalnevio.expressivecutout.ui

import com.zalnevio.expressivecutout.core.SystemEventType

suspend fun AppViewModel.setEventAnimatedIconLoop(type: SystemEventType, loop: Boolean) {
    eventPreferences.setAnimatedIconLoop(type, loop)
}

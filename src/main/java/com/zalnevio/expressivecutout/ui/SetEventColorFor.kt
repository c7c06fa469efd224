/*
 * Writes one event type's cutout color through the model's event preferences; as a suspend
 * function it must be called from a coroutine.
 */
package com.zalnevio.expressivecutout.ui

import com.zalnevio.expressivecutout.core.SystemEventType
import com.zalnevio.expressivecutout.data.CutoutColor

/** Verilen olay türü için rengi depolar. */
suspend fun setEventColorFor(type: SystemEventType, model: AppViewModel, color: CutoutColor) {
    model.eventPreferences.setColor(type, color)
}

package com.zalnevio.expressivecutout.ui

import com.zalnevio.expressivecutout.core.SystemEventType
import com.zalnevio.expressivecutout.data.IconSource

/** Verilen olay türü için ikonu bir görsel olarak ayarlar. */
suspend fun setImageIconFor(type: SystemEventType, model: AppViewModel, uri: String) {
    // Uses the same per-type setIcon call as the Material variant.
    model.preferences.setIcon(type, IconSource.Image(uri))
}

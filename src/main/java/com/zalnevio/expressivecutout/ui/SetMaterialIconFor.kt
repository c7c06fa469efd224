package com.zalnevio.expressivecutout.ui

import com.zalnevio.expressivecutout.core.SystemEventType
import com.zalnevio.expressivecutout.data.IconSource

/** Verilen olay türü için ikonu bir Material simgesi olarak ayarlar. */
suspend fun setMaterialIconFor(type: SystemEventType, model: AppViewModel, iconName: String) {
    // iconName is passed unchanged and goes through the same setIcon path as images.
    model.preferences.setIcon(type, IconSource.Material(iconName))
}

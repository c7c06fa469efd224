package com.zalnevio.expressivecutout.overlay

import androidx.compose.runtime.Composer
import com.zalnevio.expressivecutout.data.AppearanceSettings

class CallButtons(
    val event: IslandEvent,
    val scale: Float,
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val gap: Int,
    val spacing: Int,
    val isVisible: Boolean,
    val settings: AppearanceSettings,
    val isExpanded: Boolean,
    val level: Int,
    val onAction: (IslandAction) -> Unit,
    val x: Int,
    val y: Int,
    val zIndex: Int
) : (Composer?, Int) -> Unit {
     /**
      * left, top, right, bottom, gap, spacing, x, y and zIndex are all Ints passed by position.
      * Their order here has to match callButtonsContent exactly.
      */
     override operator fun invoke(composer: Composer?, changed: Int) {
        callButtonsContent(event, scale, left, top, right, bottom, gap, spacing, isVisible, settings, isExpanded, level, onAction, x, y, zIndex, composer, changed)

    }
}

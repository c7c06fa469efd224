package com.zalnevio.expressivecutout.overlay

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

/**
 * Sizes an action button ([width] 0 fills the row's cell) and fades it in as the island's
 * [progress] passes its place: button [index] of [count] shows over its own share of the morph.
 */
internal fun Modifier.actionButton(isVisible: Boolean, index: Int, count: Int, progress: Float, width: Int, height: Int): Modifier =
    (if (width > 0) width(width.dp) else fillMaxWidth())
        .height(height.dp)
        .graphicsLayer { alpha = if (isVisible) (progress * count - index).coerceIn(0f, 1f) else 0f }

/** A tap on an action: a reply action opens the reply field, any other fires. */
internal fun IslandAction.tap(onAction: (IslandAction) -> Unit, onReply: (IslandAction) -> Unit) {
    if (reply != null) onReply(this) else onAction(this)
}

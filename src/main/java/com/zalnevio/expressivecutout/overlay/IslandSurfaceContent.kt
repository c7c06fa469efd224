package com.zalnevio.expressivecutout.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer

/**
 * The island surface's layers: the base color, the normal brush on top, the expanded brush faded in
 * by [progress], and finally [content].
 */
@Composable
internal fun IslandSurfaceContent(
    currentBaseColor: Color,
    normalBrush: Brush,
    progress: Float,
    expandedBrush: Brush,
    content: @Composable () -> Unit,
) {
    // The base color goes underneath so the brushes blend over it.
    Box(Modifier.fillMaxSize().background(currentBaseColor)) {
        Box(Modifier.fillMaxSize().background(normalBrush))
        // At progress 0 the expanded layer is skipped entirely. Above that, its alpha follows
        // progress, fading it in over the normal brush.
        if (progress > 0f) {
            Box(
                Modifier
                    .fillMaxSize()
                    .graphicsLayer { alpha = progress }
                    .background(expandedBrush),
            )
        }
        // Drawn last, so content sits above every background layer.
        content()
    }
}

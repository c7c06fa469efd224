/*
 * Wraps a call to PositionPreviewIsland in an object that holds all nineteen of its arguments. The
 * preview can then be passed around as a value and composed later by invoking the object with no
 * arguments.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.runtime.Composable
import com.zalnevio.expressivecutout.data.AppearanceSettings
import com.zalnevio.expressivecutout.overlay.IslandEvent

internal class PositionPreviewIslandLambda(
    private val elapsedMillis: Long,
    private val cutout: TopCutout,
    private val leftPx: Int,
    private val topPx: Int,
    private val rightPx: Int,
    private val bottomPx: Int,
    private val marginStart: Int,
    private val marginTop: Int,
    private val marginEnd: Int,
    private val marginBottom: Int,
    private val radiusPx: Int,
    private val expanded: Boolean,
    private val event: IslandEvent,
    private val settings: AppearanceSettings,
    private val compact: Boolean,
    private val width: Int,
    private val height: Int,
    private val paddingX: Int,
    private val paddingY: Int,
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed by position in field order. Many of them are Int, so reordering
        // these fields or the callee's parameters would swap values without any compile error.
        PositionPreviewIsland(
            elapsedMillis,
            cutout,
            leftPx,
            topPx,
            rightPx,
            bottomPx,
            marginStart,
            marginTop,
            marginEnd,
            marginBottom,
            radiusPx,
            expanded,
            event,
            settings,
            compact,
            width,
            height,
            paddingX,
            paddingY,
        )
    }
}

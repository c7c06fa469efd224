/*
 * Holds every argument for SettingsSliderTile, so the tile can be stored and composed later by
 * calling the object with no arguments.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

class SettingsSliderTileLambda(
    private val shape: Shape,
    private val title: String,
    private val subtitle: String,
    private val unit: String,
    private val value: Float,
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val step: Float,
    private val onValueChange: (Float) -> Unit,
    private val onValueChangeFinished: () -> Unit,
    private val index: Int,
) {
    @Composable
    operator fun invoke() {
        // Fields are forwarded by position, so value, valueRange and step reach the slider exactly
        // as given, and both callbacks pass through unchanged.
        SettingsSliderTile(
            shape,
            title,
            subtitle,
            unit,
            value,
            valueRange,
            step,
            onValueChange,
            onValueChangeFinished,
            index,
        )
    }
}

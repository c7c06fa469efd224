/*
 * Holds the arguments for SettingsSwitchTile, including a composable content slot, and composes
 * that tile when the object is invoked.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

class SettingsSwitchTileLambda(
    private val shape: Shape,
    private val label: String,
    private val description: String,
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    private val onClick: () -> Unit,
    private val content: @Composable () -> Unit,
    private val rowIndex: Int,
    private val rowCount: Int,
) {
    @Composable
    operator fun invoke() {
        // Forwarding is positional, so rowIndex and rowCount are matched by order alone; swapping
        // these two Int fields would still compile.
        SettingsSwitchTile(
            shape,
            label,
            description,
            checked,
            onCheckedChange,
            onClick,
            content,
            rowIndex,
            rowCount,
        )
    }
}

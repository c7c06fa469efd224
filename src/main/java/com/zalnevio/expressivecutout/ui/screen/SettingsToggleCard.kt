package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

/** A lone switch card: a click anywhere on it flips the switch. */
@Composable
fun SettingsToggleCard(
    shape: Shape,
    title: String,
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    SettingsSwitchTile(shape, title, description, checked, onCheckedChange, { onCheckedChange(!checked) }, {}, 0, 1)
}

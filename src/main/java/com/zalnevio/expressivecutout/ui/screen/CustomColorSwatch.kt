/*
 * Wraps ColorSwatch with a palette painter, so this swatch never shows a check and only its ring
 * marks it as chosen.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import com.zalnevio.expressivecutout.R

/** Opens the custom colour dialog; shows the custom [color] once one is chosen. */
@Composable
fun CustomColorSwatch(color: Color?, onClick: () -> Unit) {
    // With no custom colour, the swatch uses the theme's surface variant and is shown unselected.
    ColorSwatch(
        background = color ?: MaterialTheme.colorScheme.surfaceVariant,
        selected = color != null,
        onClick = onClick,
        painter = rememberVectorPainter(Icons.Rounded.Palette),
        contentDescription = stringResource(R.string.cd_color_custom),
    )
}

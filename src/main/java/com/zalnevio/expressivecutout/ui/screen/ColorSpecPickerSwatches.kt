/*
 * Lays out the color choices in order: an optional app-icon swatch, three dynamic-role swatches, a
 * custom swatch, then the neutral and accent fixed colors. Each choice reports a new ColorSpec
 * carrying the given opacity, and selection is derived from the current spec. The custom swatch
 * only sets showPicker, so the caller owns the picker dialog.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.AppColorFallback
import com.zalnevio.expressivecutout.data.ColorSpec
import com.zalnevio.expressivecutout.data.DynamicRole

@Composable
fun ColorSpecPickerSwatches(
    allowAppIcon: Boolean,
    spec: ColorSpec,
    onChange: (ColorSpec) -> Unit,
    opacity: Float,
    customRgb: Long?,
    showPicker: MutableState<Boolean>,
) {
    if (allowAppIcon) {
        // A tap keeps the current fallback when spec is already AppIcon and starts at ADAPTIVE
        // otherwise, so a repeat tap changes nothing but opacity.
        ColorSwatch(
            background = MaterialTheme.colorScheme.surfaceVariant,
            selected = spec is ColorSpec.AppIcon,
            onClick = {
                val fallback =
                    (spec as? ColorSpec.AppIcon)?.fallback ?: AppColorFallback.ADAPTIVE
                onChange(ColorSpec.AppIcon(fallback, opacity))
            },
            painter = painterResource(R.drawable.ic_play_store),
            contentDescription = stringResource(R.string.cd_color_app_icon),
        )
    }
    // The pick object is remembered on onChange and opacity, so it is rebuilt only when either one
    // changes.
    DynamicSwatch(
        DynamicRole.PRIMARY,
        R.string.cd_color_dynamic_primary,
        spec,
        remember(onChange, opacity) { PrimaryDynamicSwatchPick(onChange, opacity) },
    )
    DynamicSwatch(
        DynamicRole.SECONDARY,
        R.string.cd_color_dynamic_secondary,
        spec,
        remember(onChange, opacity) { SecondaryDynamicSwatchPick(onChange, opacity) },
    )
    DynamicSwatch(
        DynamicRole.TERTIARY,
        R.string.cd_color_dynamic_tertiary,
        spec,
        remember(onChange, opacity) { TertiaryDynamicSwatchPick(onChange, opacity) },
    )
    // ORing in 0xFF000000 forces full alpha, so a stored 0x00336699 previews as 0xFF336699; a null
    // customRgb passes null.
    CustomColorSwatch(customRgb?.let { Color(it or 0xFF000000L) }) {
        showPicker.value = true
    }
    // Each neutral entry contributes its first component as a Long, and the accent values follow,
    // giving one list of fixed colors.
    NeutralColors.map { it.first.toLong() }.plus(AccentColors).forEach { colorLong ->
        ColorSwatch(
            background = Color(colorLong),
            // A fixed color matches when its RGB part is equal, whatever its alpha.
            selected =
                spec is ColorSpec.Fixed &&
                    (spec.argb and 0xFFFFFFL) == (colorLong and 0xFFFFFFL),
            onClick = { colorSpecPickerPickFixed(onChange, opacity, colorLong) },
        )
    }
}

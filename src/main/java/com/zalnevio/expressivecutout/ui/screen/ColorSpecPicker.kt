package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.ColorSpec
import kotlin.math.roundToInt

/**
 * Picks a [ColorSpec]: the swatches, the app-icon fallback while the app-icon colour is chosen,
 * and its opacity. A fixed colour that is none of the presets counts as the custom one. Dragging
 * the opacity moves only the slider; the spec changes once the drag ends.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ColorSpecPicker(spec: ColorSpec, onChange: (ColorSpec) -> Unit, allowAppIcon: Boolean) {
    val showPicker = remember { mutableStateOf(false) }
    val customRgb = (spec as? ColorSpec.Fixed)?.argb
        ?.takeIf { argb -> (NeutralColors.map { it.first } + AccentColors).none { (it and 0xFFFFFFL) == (argb and 0xFFFFFFL) } }
    var opacity by remember(spec) { mutableFloatStateOf(spec.opacity) }
    Column {
        FlowRow { ColorSpecPickerSwatches(allowAppIcon, spec, onChange, spec.opacity, customRgb, showPicker) }
        AnimatedVisibility(spec is ColorSpec.AppIcon) { ColorSpecPickerContent(spec, onChange, spec.opacity) }
        AdjustableSlider(
            stringResource(R.string.opacity),
            "${(opacity * 100).roundToInt()}%",
            opacity,
            0f..1f,
            { opacity = it },
            { onChange(spec.withOpacity(opacity)) },
            0.05f,
        )
    }
    if (showPicker.value) {
        CustomColorDialog(
            initialRgb = customRgb,
            onPick = { showPicker.value = false; colorSpecPickerPickFixed(onChange, spec.opacity, it) },
            onDismiss = { showPicker.value = false },
        )
    }
}

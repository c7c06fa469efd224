/*
 * Shows the fallback row for an app-icon color: the current fallback is read from spec, and each
 * pick is reported through onChange as a new AppIcon spec at the given opacity.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import com.zalnevio.expressivecutout.data.AppColorFallback
import com.zalnevio.expressivecutout.data.ColorSpec
import com.zalnevio.expressivecutout.ui.components.AppColorFallbackRow

@Composable
fun AnimatedVisibilityScope.ColorSpecPickerContent(
    spec: ColorSpec,
    onChange: (ColorSpec) -> Unit,
    opacity: Float,
) {
    // Any spec that is not AppIcon shows ADAPTIVE as the selected fallback.
    val fallback = (spec as? ColorSpec.AppIcon)?.fallback ?: AppColorFallback.ADAPTIVE
    AppColorFallbackRow(
        selected = fallback,
        onSelect = { onChange(ColorSpec.AppIcon(it, opacity)) },
    )
}

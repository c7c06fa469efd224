package com.zalnevio.expressivecutout.overlay

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.zalnevio.expressivecutout.data.AppColorFallback
import com.zalnevio.expressivecutout.data.ColorSpec
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.DynamicRole

/**
 * The colour [color] stands for in the current theme. An app-icon colour has no icon here, so it
 * takes its fallback.
 */
@Composable
fun resolve(color: CutoutColor): Color = when (color) {
    is CutoutColor.Solid -> Color(color.argb)
    is CutoutColor.Dynamic -> roleColor(color.role)
    is CutoutColor.AppIcon -> fallbackColor(color.fallback)
}

/** The colour [spec] stands for in the current theme, at its opacity. */
@Composable
fun resolve(spec: ColorSpec): Color = when (spec) {
    is ColorSpec.Fixed -> Color(spec.argb)
    is ColorSpec.Dynamic -> roleColor(spec.role).copy(alpha = spec.alpha)
    is ColorSpec.AppIcon -> fallbackColor(spec.fallback).copy(alpha = spec.alpha)
}

@Composable
private fun roleColor(role: DynamicRole): Color = when (role) {
    DynamicRole.PRIMARY -> MaterialTheme.colorScheme.primary
    DynamicRole.SECONDARY -> MaterialTheme.colorScheme.secondary
    DynamicRole.TERTIARY -> MaterialTheme.colorScheme.tertiary
}

@Composable
private fun fallbackColor(fallback: AppColorFallback): Color = when (fallback) {
    AppColorFallback.ADAPTIVE -> MaterialTheme.colorScheme.onSurface
    AppColorFallback.DYNAMIC -> MaterialTheme.colorScheme.primary
    AppColorFallback.OLED -> Color.Black
}

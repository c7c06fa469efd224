/*
 * Draws the island body: IslandSurface puts an optional shadow, a clip to the animated shape and
 * an optional border on the caller's modifier. It then passes the base colour, the normal brush,
 * expandProgress and the expanded brush to IslandSurfaceContent under a content colour. baseColor
 * and brush turn each kind of CutoutFill into a colour or a brush.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.data.AppearanceSettings
import com.zalnevio.expressivecutout.data.CutoutFill
import com.zalnevio.expressivecutout.data.GradientDirection

/**
 * The island's body: shadow, [animatedShape], border and the fills of the appearance settings,
 * the expanded fill fading in with [expandProgress]. [content] draws in the set text colour.
 */
@Composable
internal fun IslandSurface(
    modifier: Modifier,
    animatedShape: Shape,
    appearance: AppearanceSettings,
    expandProgress: Float,
    backgroundColorOverride: Color? = null,
    borderColorOverride: Color? = null,
    content: @Composable () -> Unit,
) {
    val border = if (appearance.strokeEnabled) {
        val color = borderColorOverride ?: resolve(appearance.strokeColor)
        // The stroke opacity scales the colour's own alpha, the override included, so an alpha of
        // 0.8 with an opacity of 0.5 gives 0.4.
        Modifier.border(appearance.strokeWidth.dp, color.copy(alpha = color.alpha * appearance.strokeOpacity), animatedShape)
    } else {
        Modifier
    }
    // The shadow comes before the clip so the clip does not cut it off, and the border comes after
    // it so it follows the clipped shape.
    Box(
        modifier
            .then(if (appearance.shadowEnabled) Modifier.shadow(8.dp, animatedShape) else Modifier)
            .clip(animatedShape)
            .then(border),
    ) {
        // Content inside picks up the set text colour, or white when none is set.
        CompositionLocalProvider(LocalContentColor provides contentColor(appearance)) {
            IslandSurfaceContent(
                backgroundColorOverride ?: baseColor(appearance.backgroundNormal),
                brush(appearance.backgroundNormal),
                expandProgress,
                brush(appearance.backgroundExpanded),
                content,
            )
        }
    }
}

/** The set text colour, else white for the black island. */
@Composable
internal fun contentColor(appearance: AppearanceSettings): Color = appearance.textColor?.let { resolve(it) } ?: Color.White

/**
 * A gradient fill gives its start colour as the single base colour.
 */
@Composable
private fun baseColor(fill: CutoutFill): Color = when (fill) {
    is CutoutFill.Solid -> resolve(fill.color)
    is CutoutFill.Gradient -> resolve(fill.start)
}

@Composable
internal fun brush(fill: CutoutFill): Brush = when (fill) {
    is CutoutFill.Solid -> SolidColor(resolve(fill.color))
    is CutoutFill.Gradient -> {
        // Every gradient has two stops, from start to end.
        val colors = listOf(resolve(fill.start), resolve(fill.end))
        when (fill.direction) {
            GradientDirection.VERTICAL -> Brush.verticalGradient(colors)
            // With no offsets given, the linear gradient runs from the top-left corner to the
            // bottom-right one.
            GradientDirection.DIAGONAL -> Brush.linearGradient(colors)
            GradientDirection.HORIZONTAL -> Brush.horizontalGradient(colors)
        }
    }
}

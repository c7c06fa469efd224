package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import com.zalnevio.expressivecutout.data.AppearanceSettings
import com.zalnevio.expressivecutout.overlay.CollapsedContent
import com.zalnevio.expressivecutout.overlay.ExpandedContent
import com.zalnevio.expressivecutout.overlay.IslandEvent
import com.zalnevio.expressivecutout.overlay.IslandSurface
import kotlin.math.roundToInt

/**
 * A still island for the size and position screen, drawn as the overlay draws it: a [width]×[height]
 * px screen top (inset by [paddingX], [paddingY]) with the camera [cutout], and the island in the
 * rectangle [leftPx]..[rightPx] × [topPx]..[bottomPx] less its margins, with corner [radiusPx],
 * showing [event] collapsed or [expanded]. A [compact] preview leaves out the action buttons.
 * [elapsedMillis] is the preview's clock; a still island has nothing it drives.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun PositionPreviewIsland(
    elapsedMillis: Long,
    cutout: TopCutout,
    leftPx: Int,
    topPx: Int,
    rightPx: Int,
    bottomPx: Int,
    marginStart: Int,
    marginTop: Int,
    marginEnd: Int,
    marginBottom: Int,
    radiusPx: Int,
    expanded: Boolean,
    event: IslandEvent,
    settings: AppearanceSettings,
    compact: Boolean,
    width: Int,
    height: Int,
    paddingX: Int,
    paddingY: Int,
) {
    val density = LocalDensity.current
    with(density) {
        Box(Modifier.size(width.toDp(), height.toDp()).padding(horizontal = paddingX.toDp(), vertical = paddingY.toDp())) {
            Box(
                Modifier
                    .offset { IntOffset((cutout.centerXFraction * (width - 2 * paddingX) - cutout.widthPx / 2f).roundToInt(), 0) }
                    .size(cutout.widthPx.toDp(), cutout.heightPx.toDp())
                    .background(Color.Black, RoundedCornerShape(50)),
            )
            val islandWidth = rightPx - leftPx - marginStart - marginEnd
            val islandHeight = bottomPx - topPx - marginTop - marginBottom
            IslandSurface(
                modifier = Modifier
                    .offset { IntOffset(leftPx + marginStart, topPx + marginTop) }
                    .size(islandWidth.toDp(), islandHeight.toDp()),
                animatedShape = RoundedCornerShape(radiusPx.toDp()),
                appearance = settings,
                expandProgress = if (expanded) 1f else 0f,
            ) {
                if (expanded) {
                    ExpandedContent(
                        event, !compact, settings, islandWidth.toDp().value.roundToInt(), 1f, 0, null, false, event.progressData,
                        {}, {}, {}, {}, {}, {},
                    )
                } else {
                    CollapsedContent(event, islandHeight.toDp().value.roundToInt(), false, 0, remember { Animatable(1f) })
                }
            }
        }
    }
}

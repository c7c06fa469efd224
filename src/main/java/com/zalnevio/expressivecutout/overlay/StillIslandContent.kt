/*
 * Draws the island without animation: every size, place and corner comes in as a fixed dp number,
 * and expansion is simply on or off. The body is a composable lambda run at once on the composer
 * that StillIsland passes in. Inside IslandSurface, an inset Box holds either the expanded or the
 * collapsed content, with the permission dots over it.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.data.ActionButtonAnimation
import com.zalnevio.expressivecutout.data.AnimationBounce
import com.zalnevio.expressivecutout.data.AnimationSpeed
import com.zalnevio.expressivecutout.data.AnimationStyle
import com.zalnevio.expressivecutout.data.AppearanceSettings
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.IconSource
import com.zalnevio.expressivecutout.data.IslandDimensions
import com.zalnevio.expressivecutout.data.PermissionDotColors
import com.zalnevio.expressivecutout.data.PermissionDotPosition
import com.zalnevio.expressivecutout.data.SatellitePosition
import com.zalnevio.expressivecutout.data.SwipeDismissDirection
import com.zalnevio.expressivecutout.data.SwipeDismissTarget
import com.zalnevio.expressivecutout.system.PermissionUsage

/**
 * The body of [StillIsland]: a still island of [w]×[h] dp at ([x], [y]) with corner
 * [radius], showing [event] collapsed or, when [isExpanded], expanded, with the permission dots of
 * the kinds shown. A tap expands it or, expanded, runs [onTap]. The motion and gesture settings
 * have nothing to drive in a still island.
 */
@Suppress("UNUSED_PARAMETER")
internal fun stillIslandContent(
    event: IslandEvent,
    dimensions: IslandDimensions,
    secondDimensions: IslandDimensions,
    count: Int,
    forced: Boolean?,
    seed: Long,
    isExpanded: Boolean,
    isCompact: Boolean,
    isVisible: Boolean,
    step: Int,
    style: AnimationStyle,
    speed: AnimationSpeed,
    bounce: AnimationBounce,
    animation: ActionButtonAnimation,
    level: Int,
    isDragging: Boolean,
    startTime: Long,
    settings: AppearanceSettings,
    showIcon: Boolean,
    showText: Boolean,
    showProgress: Boolean,
    direction: SwipeDismissDirection,
    target: SwipeDismissTarget,
    isSwiping: Boolean,
    source: IconSource,
    color: CutoutColor,
    hasCutout: Boolean,
    items: List<*>,
    showPermissions: Boolean,
    showCamera: Boolean,
    showMic: Boolean,
    showLocation: Boolean,
    isReplying: Boolean,
    isHovered: Boolean,
    usage: PermissionUsage,
    position: PermissionDotPosition,
    colors: PermissionDotColors,
    isPressed: Boolean,
    pendingEvent: IslandEvent,
    satellitePosition: SatellitePosition,
    onDismiss: () -> Unit,
    onExpand: () -> Unit,
    onAction: (IslandAction) -> Unit,
    onSwipe: (SwipeAction) -> Unit,
    onTap: () -> Unit,
    onLongPress: (Offset) -> Unit,
    onReply: (IslandAction, String) -> Unit,
    onSatellite: (SatellitePosition) -> Unit,
    onClose: () -> Unit,
    x: Int,
    y: Int,
    w: Int,
    h: Int,
    radius: Int,
    padding: Int,
    margin: Int,
    composer: Composer?,
    changed: Int,
) {
    // Modifier order sets the geometry: offset moves everything, padding(margin) adds space
    // outside the w×h box, and clickable comes after size so only the island itself takes taps.
    // With x = 10, margin = 4 and w = 100, the island spans 14 to 114 dp from the parent's start.
    // expandProgress is only 0 or 1, so nothing is drawn halfway.
    val body: @Composable () -> Unit = {
        IslandSurface(
            modifier = Modifier.offset(x.dp, y.dp).padding(margin.dp).size(w.dp, h.dp).clickable(onClick = if (isExpanded) onTap else onExpand),
            animatedShape = RoundedCornerShape(radius.dp),
            appearance = settings,
            expandProgress = if (isExpanded) 1f else 0f,
        ) {
            // Content is inset by padding on every side, inside the island.
            Box(Modifier.padding(padding.dp)) {
                if (isExpanded) {
                    // progressData reaches the expanded content only when showProgress is set,
                    // otherwise null. onAction and onDismiss are forwarded, and the other callback
                    // slots get empty lambdas, so those gestures do nothing here.
                    ExpandedContent(
                        event, showText, settings, w, 1f, 0, null, false, event.progressData.takeIf { showProgress },
                        onAction, {}, {}, {}, onDismiss, {},
                    )
                } else {
                    // remember keeps one Animatable at 1f across recompositions, and nothing here
                    // animates it.
                    CollapsedContent(event, h, false, 0, remember { Animatable(1f) })
                }
                // Drawn after the content, so the dots sit over it in the Box.
                if (showPermissions) {
                    // A sensor shows only when it is in use and its toggle is on, so a camera in
                    // use with showCamera false gives no camera dot. Only LEFT aligns at the
                    // start; every other position aligns at the end, always as a row.
                    PermissionDotRow(
                        PermissionUsage(usage.camera && showCamera, usage.microphone && showMic, usage.location && showLocation),
                        colors,
                        h,
                        Modifier.align(if (position == PermissionDotPosition.LEFT) Alignment.CenterStart else Alignment.CenterEnd),
                        false,
                    )
                }
            }
        }
    }
    // Runs the body on the caller's composer and change flags.
    @Suppress("UNCHECKED_CAST")
    (body as (Composer, Int) -> Unit)(composer!!, changed)
}

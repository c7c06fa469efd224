/*
 * Composes the island overlay from values, shared states, animatables and callbacks handed in at
 * construction, and invoking the instance emits the UI. The outer full-screen box listens for taps
 * that expand the island and holds an inner box that places the pill. The pill surface stacks
 * three pointer-input handlers (taps, swipe up to shrink, swipe to dismiss) and renders
 * DynamicIslandContent inside it. Animatable values such as reveal, pressExpand, boopScale and
 * dismissOffsetX are read inside graphicsLayer blocks, so their frames update the layer without
 * recomposing the content. MutableState holders such as tapExpanded and replyingTo are passed both
 * to the gesture handlers and to the content, so a change made by one is seen by the other. The
 * satellite bubble is placed last, beside the pill, while its reveal is above a small threshold.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zalnevio.expressivecutout.data.AppearanceSettings
import com.zalnevio.expressivecutout.data.CenterShortcut
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.IconSource
import com.zalnevio.expressivecutout.data.IslandDimensions
import com.zalnevio.expressivecutout.data.PermissionDotColors
import com.zalnevio.expressivecutout.data.SatellitePosition
import com.zalnevio.expressivecutout.data.SwipeDismissDirection
import com.zalnevio.expressivecutout.data.SwipeDismissTarget
import com.zalnevio.expressivecutout.system.PermissionUsage

import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs

/**
 * Content of the island overlay: a full-screen [Box] that collects the
 * tap-to-expand gesture, the pill (with its tap, shrink and swipe-dismiss
 * gestures) and the satellite bubble beside it.
 *
 * In stick-to-camera mode the pill is aligned to the camera side (end on
 * 270° rotation, start otherwise), padded by [offsetYDp] on that side and
 * not moved by the drag offset.
 */
internal class IslandScene(
    private val isExpanded: Boolean,
    private val forcedExpanded: Boolean?,
    private val tapExpanded: MutableState<Boolean>,
    private val replyingTo: MutableState<IslandAction?>,
    private val isRotation270: Boolean,
    private val isStickToCamera: Boolean,
    private val offsetYDp: Int,
    private val offsetX: State<Dp>,
    private val offsetY: State<Dp>,
    private val present: Boolean,
    private val reveal: Animatable<Float, AnimationVector1D>,
    private val revealWidth: Dp,
    private val revealHeight: Dp,
    private val pressExpand: Animatable<Float, AnimationVector1D>,
    private val boopScale: Animatable<Float, AnimationVector1D>,
    private val dismissOffsetX: Animatable<Float, AnimationVector1D>,
    private val replying: Boolean,
    private val emptyPill: Boolean,
    private val pressWidens: Boolean,
    private val shownEvent: IslandEvent?,
    private val scope: CoroutineScope,
    private val motion: IslandMotion,
    private val vibrateOnTap: Boolean,
    private val haptic: HapticFeedback,
    private val emptyOpensCenter: Boolean,
    private val onEmptyClick: () -> Unit,
    private val isNormalOnly: Boolean,
    private val onActivate: () -> Unit,
    private val shrinkOnSwipeUp: Boolean,
    private val swipeToDismiss: Boolean,
    private val swipeDismissDirection: SwipeDismissDirection,
    private val swipeDismissTarget: SwipeDismissTarget,
    private val onDismiss: () -> Unit,
    private val revealTopLeft: Dp,
    private val revealTopRight: Dp,
    private val revealBottomLeft: Dp,
    private val revealBottomRight: Dp,
    private val appearance: AppearanceSettings,
    private val expandProgress: State<Float>,
    private val showPermissionDots: Boolean,
    private val animScale: Float,
    private val centerShortcuts: List<CenterShortcut>,
    private val centerShowLabels: Boolean,
    private val centerFillContainers: Boolean,
    private val centerThemedIcons: Boolean,
    private val onCenterShortcut: (CenterShortcut) -> Unit,
    private val emptyIcon: IconSource?,
    private val emptyIconColor: CutoutColor,
    private val collapsed: IslandDimensions,
    private val centerContentHeightDp: MutableState<Int>,
    private val centerInteraction: MutableState<Int>,
    private val onAction: (IslandAction) -> Unit,
    private val showActions: Boolean,
    private val displayWidthDp: Int,
    private val expanded: IslandDimensions,
    private val confirmingSent: Boolean,
    private val sentReply: MutableState<Pair<IslandAction, String>?>,
    private val onReply: (IslandAction, String) -> Unit,
    private val assistantContentHeightDp: MutableState<Int>,
    private val expandedNotificationHeightDp: MutableState<Int>,
    private val collapsedTrailingInsetDp: Int,
    private val iconPop: Animatable<Float, AnimationVector1D>,
    private val permissionDotsOnLeft: Boolean,
    private val permissionUsage: PermissionUsage,
    private val permissionDotColors: PermissionDotColors,
    private val permissionDotsVertical: Boolean,
    private val lastSatellite: MutableState<IslandEvent?>,
    private val satelliteReveal: Animatable<Float, AnimationVector1D>,
    private val satellitePosition: SatellitePosition,
    private val onSatelliteClick: () -> Unit,
) {
    // Plain constructor values stay fixed for the instance, while State and Animatable parameters
    // are read here, so a change in them updates the scene.
    @Composable
    operator fun invoke() {
        // Keyed on isExpanded and forcedExpanded, so the tap detector restarts with fresh values
        // when either changes; tapExpanded and replyingTo are passed as state holders, so they
        // stay current without being keys.
        Box(
            Modifier.fillMaxSize().pointerInput(isExpanded, forcedExpanded) { detectDynamicIslandTap(isExpanded, forcedExpanded, tapExpanded, replyingTo) },
        ) {
            val contentAlign = if (isRotation270) Alignment.CenterEnd else Alignment.CenterStart
            // At most one of these two paddings is non-zero, and both are zero outside
            // stick-to-camera mode; for example offsetYDp = 12 on 270° rotation gives end padding
            // 12.dp and start padding 0.dp.
            val rotationPad = (if (isStickToCamera && !isRotation270) offsetYDp.dp else 0.dp)
            val landscapeRotationPad = (if (isStickToCamera && isRotation270) offsetYDp.dp else 0.dp)
            // offsetY.value is read here during composition, so a drag recomposes this box; sticky
            // mode skips the read and stays put.
            val stickyYOffset = if (isStickToCamera) 0.dp else offsetY.value
            // Outside sticky mode the pill hangs from TopCenter and moves by the same drag offsets
            // that the satellite uses below.
            Box(
                Modifier.align(if (isStickToCamera) contentAlign else Alignment.TopCenter)
                    .padding(start = rotationPad, top = 0.dp, end = landscapeRotationPad, bottom = 0.dp)
                    .offset(x = if (isStickToCamera) 0.dp else offsetX.value, y = stickyYOffset),
            ) {
                // Stays composed while the reveal animation is still running.
                if (present || reveal.value > 0f) {
                    // Copied into a local so every handler key, colour override and content
                    // parameter in this pass sees the same event.
                    val pulseEvent = shownEvent
                    // Each corner gets its own radius, so the four corners can take different
                    // values during the reveal.
                    val pillShape = cornerShape(revealTopLeft, revealTopRight, revealBottomLeft, revealBottomRight)
                    // pressExpand widens the pill by PRESS_EXPAND_DP on each side
                    // through scaleX; the pill fades with the dismiss offset and
                    // fades in over the first fifth of the reveal.
                    IslandSurface(
                        modifier = Modifier.width(revealWidth).height(revealHeight).graphicsLayer {
                            // Extra width in pixels: PRESS_EXPAND_DP on each side, scaled by
                            // pressExpand's progress from 0 to 1.
                            val pressBaseWidth = PRESS_EXPAND_DP.toPx() * 2f * pressExpand.value
                            // Turns that absolute extra into a factor of the laid-out width, so
                            // the widening is the same number of pixels for any pill width; for
                            // example 20px extra on a 200px pill gives 1.1. A zero width falls
                            // back to 1 to avoid dividing by zero.
                            val pressCorrectedScale = if (size.width > 0f) (size.width + pressBaseWidth) / size.width else 1f
                            // boopScale acts on both axes, while the press correction applies only
                            // horizontally.
                            scaleX = boopScale.value * pressCorrectedScale
                            scaleY = boopScale.value
                            // Slides the drawn layer sideways without changing the pill's layout
                            // size or position.
                            translationX = dismissOffsetX.value
                            // Fraction of the width dragged, with the width floored at 1px; for
                            // example a 100px drag on a 200px pill gives 0.5.
                            val dismissFrac = abs(dismissOffsetX.value) / size.width.coerceAtLeast(1f)
                            // Reveal values from 0 to 0.2 map to 0 to 1; for example reveal 0.1
                            // gives 0.5, and anything above 0.2 stays at 1.
                            val introFade = ((reveal.value / 0.2f).coerceIn(0f, 1f))
                            // The dismiss fade never drops below 0.25, so a far-dragged pill stays
                            // faintly visible; a 0.5 drag fraction at full reveal gives alpha 0.5.
                            alpha = (1f - dismissFrac).coerceIn(0.25f, 1f) * introFade
                        }
                            .pointerInput(forcedExpanded, isExpanded, replying, emptyPill, pressWidens, pulseEvent?.id, emptyOpensCenter) {
                                // Each pointerInput block captures its arguments when it starts,
                                // and it restarts only when one of its keys changes. A value used
                                // inside that is not a key stays stale, so the empty pill's click
                                // action is a key: a change while the pill shows reaches the next tap.
                                handleTapGestures(forcedExpanded, replying, isExpanded, scope, pressWidens, pressExpand, motion, boopScale, vibrateOnTap, haptic, emptyPill, emptyOpensCenter, onEmptyClick, pulseEvent, isNormalOnly, onActivate, tapExpanded)
                            }
                            .pointerInput(forcedExpanded, isExpanded, replying, shrinkOnSwipeUp, emptyPill, pulseEvent?.id) {
                                // shrinkOnSwipeUp is a key, so toggling the setting restarts the
                                // detector at once; tapExpanded is a state holder and needs no
                                // key.
                                handleSwipeUpToShrink(forcedExpanded, shrinkOnSwipeUp, emptyPill, isExpanded, replying, tapExpanded)
                            }
                            .pointerInput(
                                forcedExpanded, swipeToDismiss, swipeDismissDirection, swipeDismissTarget, isExpanded, replying, emptyPill, pulseEvent?.id,
                            ) {
                                // Direction and target are keys, so a settings change restarts the
                                // dismiss detector; dismissOffsetX is the same animatable that the
                                // graphicsLayer above turns into the slide and fade.
                                detectSwipeDismiss(swipeDismissTarget, isExpanded, forcedExpanded, swipeToDismiss, replying, emptyPill, swipeDismissDirection, dismissOffsetX, onDismiss, scope)
                            },
                        animatedShape = pillShape,
                        appearance = appearance,
                        expandProgress = expandProgress.value,
                        backgroundColorOverride = pulseEvent?.let { primaryColor(it) },
                        borderColorOverride = pulseEvent?.let { primaryColor(it) },
                    ) {
                        // The content is another scene object, built on each composition with the
                        // same pulseEvent snapshot and the shared state holders, and invoked at
                        // once.
                        DynamicIslandContent(
                            isExpanded = isExpanded,
                            showPermissionDots = showPermissionDots,
                            animScale = animScale,
                            emptyPill = emptyPill,
                            centerShortcuts = centerShortcuts,
                            centerShowLabels = centerShowLabels,
                            centerFillContainers = centerFillContainers,
                            centerThemedIcons = centerThemedIcons,
                            tapExpanded = tapExpanded,
                            onCenterShortcut = onCenterShortcut,
                            emptyIcon = emptyIcon,
                            emptyIconColor = emptyIconColor,
                            collapsed = collapsed,
                            isStickToCamera = isStickToCamera,
                            shownEvent = pulseEvent,
                            centerContentHeightDp = centerContentHeightDp,
                            centerInteraction = centerInteraction,
                            appearance = appearance,
                            onAction = onAction,
                            showActions = showActions,
                            displayWidthDp = displayWidthDp,
                            expanded = expanded,
                            confirmingSent = confirmingSent,
                            replyingTo = replyingTo,
                            sentReply = sentReply,
                            scope = scope,
                            onReply = onReply,
                            onDismiss = onDismiss,
                            assistantContentHeightDp = assistantContentHeightDp,
                            expandedNotificationHeightDp = expandedNotificationHeightDp,
                            collapsedTrailingInsetDp = collapsedTrailingInsetDp,
                            iconPop = iconPop,
                            permissionDotsOnLeft = permissionDotsOnLeft,
                            permissionUsage = permissionUsage,
                            permissionDotColors = permissionDotColors,
                            permissionDotsVertical = permissionDotsVertical,
                            expandProgress = expandProgress,
                        )()
                    }
                }
            }

            // The satellite sits beside the pill on the side given by
            // satellitePosition and scales and fades with satelliteReveal.
            val satelliteShown = lastSatellite.value?.takeIf { satelliteReveal.value > 0.01f }
            // takeIf drops the bubble once satelliteReveal falls to 0.01 or below, so it leaves
            // composition only near the end of its shrink while lastSatellite may still hold an
            // event.
            if (satelliteShown != null) {
                // The bubble's diameter equals the collapsed pill height, so both have the same
                // thickness.
                val satelliteDiameter = collapsed.heightDp
                val pillHalfWidth = revealWidth / 2
                val satelliteGap = 8.dp
                // Distance from the pill's centre to the bubble's centre: half the pill, an 8.dp
                // gap, then half the bubble; for example revealWidth 120.dp and height 36 give 60
                // + 8 + 18 = 86.dp.
                val satelliteOffset = pillHalfWidth + satelliteGap + (satelliteDiameter / 2).dp
                // LEFT subtracts the distance from the drag offset; every other position adds it.
                val satelliteX = if (satellitePosition == SatellitePosition.LEFT) {
                    offsetX.value - satelliteOffset
                } else {
                    offsetX.value + satelliteOffset
                }
                // Anchored at TopCenter and moved by both drag offsets even in sticky mode, where
                // the pill itself ignores those offsets.
                Box(Modifier.align(Alignment.TopCenter).offset(x = satelliteX, y = offsetY.value)) {
                    SatelliteBubble(
                        event = satelliteShown,
                        diameterDp = satelliteDiameter,
                        appearance = appearance,
                        modifier = Modifier.graphicsLayer {
                            // Scale and alpha all follow satelliteReveal, so the bubble grows and
                            // fades in together as it goes from 0 to 1.
                            scaleX = satelliteReveal.value
                            scaleY = satelliteReveal.value
                            alpha = satelliteReveal.value
                        },
                        onClick = onSatelliteClick,
                    )
                }
            }
        }
    }
}

/*
 * Draws the island's content from values fixed when the object is built: calling the instance
 * crossfades between the collapsed and expanded layouts and, when enabled, adds a permission-usage
 * dot row at one edge of the pill. The plain fields cannot change inside an instance, so showing
 * new values means building a new object. The MutableState fields are handed on to islandContent
 * unchanged, so that code and the caller read and write the same holders for the reply target, the
 * sent reply, the measured heights and the center interaction.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.data.AppearanceSettings
import com.zalnevio.expressivecutout.data.CenterShortcut
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.IconSource
import com.zalnevio.expressivecutout.data.IslandDimensions
import com.zalnevio.expressivecutout.data.PermissionDotColors
import com.zalnevio.expressivecutout.system.PermissionUsage
import kotlinx.coroutines.CoroutineScope

/**
 * The Dynamic Island's content: the collapsed pill and expanded panel crossfading, plus the
 * permission-usage dots pinned to the collapsed pill's edge. All state and handlers are passed in.
 */
internal class DynamicIslandContent(
    private val isExpanded: Boolean,
    private val showPermissionDots: Boolean,
    private val animScale: Float,
    private val emptyPill: Boolean,
    private val centerShortcuts: List<CenterShortcut>,
    private val centerShowLabels: Boolean,
    private val centerFillContainers: Boolean,
    private val centerThemedIcons: Boolean,
    private val tapExpanded: MutableState<Boolean>,
    private val onCenterShortcut: (CenterShortcut) -> Unit,
    private val emptyIcon: IconSource?,
    private val emptyIconColor: CutoutColor,
    private val collapsed: IslandDimensions,
    private val isStickToCamera: Boolean,
    private val shownEvent: IslandEvent?,
    private val centerContentHeightDp: MutableState<Int>,
    private val centerInteraction: MutableState<Int>,
    private val appearance: AppearanceSettings,
    private val onAction: (IslandAction) -> Unit,
    private val showActions: Boolean,
    private val displayWidthDp: Int,
    private val expanded: IslandDimensions,
    private val confirmingSent: Boolean,
    private val replyingTo: MutableState<IslandAction?>,
    private val sentReply: MutableState<Pair<IslandAction, String>?>,
    private val scope: CoroutineScope,
    private val onReply: (IslandAction, String) -> Unit,
    private val onDismiss: () -> Unit,
    private val assistantContentHeightDp: MutableState<Int>,
    private val expandedNotificationHeightDp: MutableState<Int>,
    private val collapsedTrailingInsetDp: Int,
    private val iconPop: Animatable<Float, AnimationVector1D>,
    private val expandProgress: State<Float>,
    private val permissionDotsOnLeft: Boolean,
    private val permissionUsage: PermissionUsage,
    private val permissionDotColors: PermissionDotColors,
    private val permissionDotsVertical: Boolean,
) {
    // The operator lets the caller use the instance like a composable function. It emits the
    // crossfade first and the optional dot box second, as siblings, so the caller's layout decides
    // how the two are stacked.
    @Composable
    operator fun invoke() {
        // The fade is keyed only on isExpanded, and its 150 ms base duration goes through scaled
        // with animScale. islandContent returns a function that takes the state being drawn.
        // During the fade the lambda also runs for the outgoing value, so the old and new layouts
        // each render with their own state.
        Crossfade(
            targetState = isExpanded,
            animationSpec = tween(scaled(animScale, 150)),
            label = "islandContent",
        ) { expandedState ->
            islandContent(
                emptyPill,
                centerShortcuts,
                centerShowLabels,
                centerFillContainers,
                centerThemedIcons,
                tapExpanded,
                onCenterShortcut,
                emptyIcon,
                emptyIconColor,
                collapsed,
                isStickToCamera,
                shownEvent,
                centerContentHeightDp,
                centerInteraction,
                appearance,
                onAction,
                showActions,
                displayWidthDp,
                expanded,
                confirmingSent,
                replyingTo,
                sentReply,
                scope,
                onReply,
                onDismiss,
                assistantContentHeightDp,
                expandedNotificationHeightDp,
                collapsedTrailingInsetDp,
                iconPop,
                expandProgress,
            )(expandedState)
        }
        // Permission usage indicator, fixed beside the collapsed pill, drawn outside the [Crossfade].
        if (showPermissionDots) {
            // A full-size Box lets the dot row be centered vertically against either edge of the
            // space.
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // The pill's collapsed height is passed here and to both inset helpers, so the dot
                // row and its distance from the edge follow the collapsed size, not the expanded
                // one.
                PermissionDotRow(
                    permissionUsage,
                    permissionDotColors,
                    collapsed.heightDp,
                    Modifier
                        .align(if (permissionDotsOnLeft) Alignment.CenterStart else Alignment.CenterEnd)
                        .padding(
                            start = if (permissionDotsOnLeft) {
                                // Only the side the row is aligned to gets an inset. For a row on
                                // the left, the start inset comes from the collapsed height.
                                permissionDotStartInsetDp(collapsed.heightDp).dp
                            } else {
                                // The row is aligned to the end, so a start inset would have no
                                // effect and is zero.
                                0.dp
                            },
                            end = if (permissionDotsOnLeft) {
                                // The row hugs the start edge, so no end padding is needed.
                                0.dp
                            } else {
                                // The right-hand case mirrors the left one, using
                                // permissionDotEndInsetDp on the same collapsed height.
                                permissionDotEndInsetDp(collapsed.heightDp).dp
                            },
                        ),
                    permissionDotsVertical,
                )
            }
        }
    }
}

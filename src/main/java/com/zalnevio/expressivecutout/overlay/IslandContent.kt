/*
 * Builds the composable lambda that draws the island body, where the Boolean it receives says
 * whether the island is currently morphed (open). With no event shown it draws the center shortcut
 * panel when morphed, or else an optional empty icon. With an event it draws call content,
 * expanded content or collapsed content. Children report back through the MutableState holders
 * passed in (tap expansion, reply target, sent reply, measured heights), and each callback is
 * wrapped in remember, keyed on the holders it writes, so the same instance is reused across
 * recompositions.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.zalnevio.expressivecutout.data.AppearanceSettings
import com.zalnevio.expressivecutout.data.CenterShortcut
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.IconSource
import com.zalnevio.expressivecutout.data.IslandDimensions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun islandContent(
	emptyPill: Boolean,
	centerShortcuts: List<CenterShortcut>,
	centerShowLabels: Boolean,
	centerFillContainers: Boolean,
	centerThemedIcons: Boolean,
	tapExpanded: MutableState<Boolean>,
	onCenterShortcut: (CenterShortcut) -> Unit,
	emptyIcon: IconSource?,
	emptyIconColor: CutoutColor,
	collapsed: IslandDimensions,
	isStickToCamera: Boolean,
	shownEvent: IslandEvent?,
	centerContentHeightDp: MutableState<Int>,
	centerInteraction: MutableState<Int>,
	appearance: AppearanceSettings,
	onAction: (IslandAction) -> Unit,
	showActions: Boolean,
	displayWidthDp: Int,
	expanded: IslandDimensions,
	confirmingSent: Boolean,
	replyingTo: MutableState<IslandAction?>,
	sentReply: MutableState<Pair<IslandAction, String>?>,
	scope: CoroutineScope,
	onReply: (IslandAction, String) -> Unit,
	onDismiss: () -> Unit,
	assistantContentHeightDp: MutableState<Int>,
	expandedNotificationHeightDp: MutableState<Int>,
	collapsedTrailingInsetDp: Int,
	iconPop: Animatable<Float, AnimationVector1D>,
	expandProgress: State<Float>
): @Composable ((Boolean) -> Unit) = { morph ->
	if (emptyPill) {
	    // Only the morphed empty pill shows shortcuts, and their measured height is written to
	    // centerContentHeightDp for the caller to size the island.
	    if (morph) CenterContent(
	        centerShortcuts = centerShortcuts,
	        centerShowLabels = centerShowLabels,
	        centerFillContainers = centerFillContainers,
	        centerThemedIcons = centerThemedIcons,
	        onHeightChange = remember { { height: Int -> centerContentHeightDp.value = height } },
	        onShortcut = remember(tapExpanded, onCenterShortcut) {
	            { shortcut: CenterShortcut ->
	                centerInteraction.value++
	                if (!shortcut.keepsCenterOpen) tapExpanded.value = false
	                // Each tap bumps centerInteraction, and the center closes before the shortcut
	                // runs unless the shortcut has keepsCenterOpen set.
	                onCenterShortcut(shortcut)
	            }
	        }
	    ) else if (emptyIcon != null) {
	        // If there is no empty icon, the collapsed empty pill draws nothing here.
	        EmptyPillContent(emptyIcon, emptyIconColor, collapsed.heightDp, isStickToCamera)
	    }
	} else {
	    // With no shown event and no empty pill, nothing is drawn.
	    shownEvent?.let { event ->
	        if (event.call != null) {
	            // A call event ignores morph and always uses the same call layout.
	            CallNormalContent(event, appearance, onAction)
	        } else if (morph) {
	            // Integer math, so with displayWidthDp 411 and widthPercent 90 this gives 36990 /
	            // 100 = 369 dp.
	            val contentMaxWidth = displayWidthDp * expanded.widthPercent / 100
	            // The animated progress is passed instead of the Boolean, so the expanded content
	            // can fade and scale along with the shape.
	            val resolvedMorph = expandProgress.value
	            val expandedTopMarginDp = expanded.topMarginDp
	            val activeReply = replyingTo.value
	            val progress = event.progressData
	            ExpandedContent(
	                event = event,
	                showNotificationActions = showActions,
	                appearance = appearance,
	                maxWidth = contentMaxWidth,
	                morph = resolvedMorph,
	                topMarginDp = expandedTopMarginDp,
	                replyingTo = activeReply,
	                confirmingSent = confirmingSent,
	                progress = progress,
	                onAction = onAction,
	                onReply = remember(replyingTo) { { action: IslandAction -> replyingTo.value = action } },
	                onCancelReply = remember(replyingTo) { { replyingTo.value = null } },
	                onSendReply = remember(replyingTo, sentReply, scope, onReply) {
	                    { text: String ->
	                        val action = replyingTo.value
	                        // If no reply target is set, sending only closes the reply field.
	                        if (action != null) {
	                            // The sent state is stored at once so the confirmation can show
	                            // before the reply is handed on.
	                            sentReply.value = action to text
	                            scope.launch {
	                                // onReply runs 900 ms later in the caller's scope, and it uses
	                                // the action and text captured here, not the current state.
	                                delay(900)
	                                onReply(action, text)
	                            }
	                        }
	                        // Cleared in both branches so the input closes right after send.
	                        replyingTo.value = null
	                    }
	                },
	                onDismiss = onDismiss,
	                onContentHeightMeasured = remember(event, assistantContentHeightDp, expandedNotificationHeightDp) {
	                    { height: Int ->
	                        if (event.assistant != null) {
	                            // Assistant events and notifications keep separate height holders,
	                            // so one measurement does not overwrite the other.
	                            assistantContentHeightDp.value = height
	                        } else {
	                            expandedNotificationHeightDp.value = height
	                        }
	                    }
	                },
	                // The same shrink as a swipe up, so disappear on shrink ends the event.
	                onShrink = remember(tapExpanded) { { tapExpanded.value = false } },
	            )
	        } else {
	            // Unmorphed non-call events use the compact row, with the same collapsed height as
	            // the empty pill.
	            CollapsedContent(
	                event = event,
	                height = collapsed.heightDp,
	                isStickToCamera = isStickToCamera,
	                trailingInsetDp = collapsedTrailingInsetDp,
	                iconPop = iconPop
	            )
	        }
	    }
	}
}

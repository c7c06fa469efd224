/*
 * Tracks a horizontal swipe on the island, moving dismissOffsetX with the finger and, on release,
 * either calling onDismiss or animating the offset back to 0. The gesture is installed only when
 * every setting allows it. Otherwise the function returns at once and no drag is ever seen. Offset
 * changes are suspend calls on the Animatable, so each one is launched in coroutineScope from the
 * non-suspending drag callbacks.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.data.SwipeDismissDirection
import com.zalnevio.expressivecutout.data.SwipeDismissTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun PointerInputScope.detectSwipeDismiss(
	swipeDismissTarget: SwipeDismissTarget,
	isExpanded: Boolean,
	forcedExpanded: Boolean?,
	swipeToDismiss: Boolean,
	replying: Boolean,
	emptyPill: Boolean,
	swipeDismissDirection: SwipeDismissDirection,
	dismissOffsetX: Animatable<Float, AnimationVector1D>,
	onDismiss: () -> Unit,
	coroutineScope: CoroutineScope
) {
	// The target setting limits swiping to the expanded island, the normal island, or both.
	val dismissTargetAllowed = when (swipeDismissTarget) {
	    SwipeDismissTarget.BOTH -> true
	    SwipeDismissTarget.EXPANDED -> isExpanded
	    SwipeDismissTarget.NORMAL -> !isExpanded
	}
	// A forced expansion, swipe turned off, an open reply, or an empty pill each disables swiping.
	if (!(forcedExpanded != null || !swipeToDismiss || replying || emptyPill || !dismissTargetAllowed)) detectHorizontalDragGestures(
	    onDragEnd = {
	        val offset = dismissOffsetX.value
	        val allowSwipeLeft = swipeDismissDirection != SwipeDismissDirection.RIGHT
	        val allowSwipeRight = swipeDismissDirection != SwipeDismissDirection.LEFT
	        if (offset <= -90.dp.toPx() && allowSwipeLeft || offset >= 90.dp.toPx() && allowSwipeRight) {
	            onDismiss()
	        } else {
	            // Below the threshold, the island returns to its resting position.
	            coroutineScope.launch { dismissOffsetX.animateTo(0f) }
	        }
	    },
	    onDragCancel = { coroutineScope.launch { dismissOffsetX.animateTo(0f) } },
	    onHorizontalDrag = { change, amount ->
	        val next = dismissOffsetX.value + amount
	        val allowSwipeLeft = swipeDismissDirection != SwipeDismissDirection.RIGHT
	        val allowSwipeRight = swipeDismissDirection != SwipeDismissDirection.LEFT
	        // Keep the offset on the side(s) where dismissing is allowed
	        val constrained = when {
	            // With direction RIGHT, moving from 10 px by -30 gives -20, which is clamped to 0,
	            // so the island never moves toward the side that is not allowed.
	            !allowSwipeLeft -> maxOf(next, 0f)
	            !allowSwipeRight -> minOf(next, 0f)
	            else -> next
	        }
	        coroutineScope.launch { dismissOffsetX.snapTo(constrained) }
	        change.consume()
	    }
	)
}

package com.zalnevio.expressivecutout.overlay

import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import android.view.Surface
import android.view.WindowManager
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.data.AnimationStyle
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.EmptyClickAction
import com.zalnevio.expressivecutout.data.HorizontalCutoutMode
import com.zalnevio.expressivecutout.data.IconSource
import com.zalnevio.expressivecutout.data.PermissionDotPosition
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The content of the island's window: [IslandScene] fed from [controller]'s state, with the
 * controller's handlers, in a dark theme as the island sits on the black cutout.
 */
@Composable
internal fun IslandOverlay(controller: IslandOverlayController) {
    MaterialTheme(colorScheme = darkColorScheme()) {
        val context = LocalContext.current
        val event by controller.currentEvent.collectAsState()
        val forcedExpanded by controller.forcedExpanded.collectAsState()
        val satellite by controller.satelliteEvent.collectAsState()
        val appearance by controller.appearanceState.collectAsState()
        val behaviour by controller.behaviourState.collectAsState()
        val layout by controller.layoutState.collectAsState()
        val dotColors by controller.permissionDotColorsState.collectAsState()
        val dotsEnabled by controller.permissionDotEnabledState.collectAsState()
        val dotPosition by controller.permissionDotPositionState.collectAsState()
        val dotsVertical by controller.permissionDotVerticalState.collectAsState()
        val usage by controller.permissionUsage.collectAsState()

        val scope = rememberCoroutineScope()
        val motion = remember(behaviour) { IslandMotion(behaviour) }
        // The same two states for every event (the tap detector keeps the ones it started with):
        // each event starts expanded or not as it was resolved, and taps take over from there.
        val tapExpanded = remember { mutableStateOf(false) }
        val replyingTo = remember { mutableStateOf<IslandAction?>(null) }
        remember(event?.id) {
            tapExpanded.value = event?.initiallyExpanded == true
            replyingTo.value = null
        }
        val sentReply = remember { mutableStateOf<Pair<IslandAction, String>?>(null) }
        val centerInteraction = remember { mutableStateOf(0) }
        val lastSatellite = remember { mutableStateOf<IslandEvent?>(null) }
        val reveal = remember { Animatable(0f) }
        val pressExpand = remember { Animatable(0f) }
        val boopScale = remember { Animatable(1f) }
        val dismissOffsetX = remember { Animatable(0f) }
        val iconPop = remember { Animatable(1f) }
        val satelliteReveal = remember { Animatable(0f) }
        val animScale = remember { Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) }

        val isExpanded = forcedExpanded ?: tapExpanded.value
        val emptyPill = event == null && behaviour.showsWhenEmpty
        val present = event != null || emptyPill
        val landscape = controller.currentOrientation == Configuration.ORIENTATION_LANDSCAPE
        @Suppress("DEPRECATION")
        val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        val collapsed = controller.collapsedDimensions(event)
        val dimensions = if (isExpanded) layout.expanded else collapsed
        val displayWidthDp = context.resources.configuration.screenWidthDp
        val heightDp = controller.islandHeightDp(event, isExpanded)
        val showDots = dotsEnabled && usage.count > 0
        val dotsOnLeft = dotPosition == PermissionDotPosition.LEFT
        val width by animateDpAsState((displayWidthDp * dimensions.widthPercent / 100).dp, motion.spec())
        val height by animateDpAsState(heightDp.dp, motion.spec())
        val topLeft by animateDpAsState(dimensions.topLeftDp.dp, motion.spec())
        val topRight by animateDpAsState(dimensions.topRightDp.dp, motion.spec())
        val bottomLeft by animateDpAsState(dimensions.bottomLeftDp.dp, motion.spec())
        val bottomRight by animateDpAsState(dimensions.bottomRightDp.dp, motion.spec())
        val offsetX = animateDpAsState(dimensions.offsetXDp.dp, motion.spec())
        val offsetY = animateDpAsState(dimensions.offsetYDp.dp, motion.spec())
        val expandProgress = animateFloatAsState(if (isExpanded) 1f else 0f, motion.spec())

        LaunchedEffect(present) { reveal.animateTo(if (present) 1f else 0f, motion.spec()) }
        LaunchedEffect(satellite) {
            // The bubble keeps its event while it shrinks away.
            satellite?.let { lastSatellite.value = it }
            satelliteReveal.animateTo(if (satellite != null) 1f else 0f, motion.spec())
        }
        LaunchedEffect(event?.id) {
            springBackDismissOffset(dismissOffsetX)
            if (event != null) motion.pop(iconPop, 1.15f)
        }
        val onExpandedChanged = remember(controller) { controller.onMain(OnExpandedChangedReference(controller)) }
        val onReplyActive = remember(controller) { controller.onMain(OnReplyActiveReference(controller)) }
        LaunchedEffect(isExpanded) { onExpandedChanged(isExpanded) }
        LaunchedEffect(replyingTo.value != null) { onReplyActive(replyingTo.value != null) }
        LaunchedEffect(isExpanded, event?.id, replyingTo.value) {
            if (isExpanded && behaviour.autoCollapse && forcedExpanded == null && replyingTo.value == null) {
                delay(behaviour.collapseSeconds * 1000L)
                tapExpanded.value = false
            }
        }
        LaunchedEffect(sentReply.value) {
            if (sentReply.value != null) {
                delay(1500)
                sentReply.value = null
            }
        }
        LaunchedEffect(
            controller.expandedNotificationHeightDp.value,
            controller.centerContentHeightDp.value,
            controller.assistantContentHeightDp.value,
        ) { controller.scope.launch { controller.syncWindowSize() } }

        val onEmptyClick = remember(controller) { controller.onMain(OnEmptyClickReference(controller)) }
        val onActivate = remember(controller) { controller.onMain(OnActivateReference(controller)) }
        val onDismiss = remember(controller) { controller.onMain(OnDismissReference(controller)) }
        val onSatelliteClick = remember(controller) { controller.onMain(OnSatellitePromoteReference(controller)) }
        val onCenterShortcut = remember(controller) { OnCenterShortcutReference(controller) }
        val onAction = remember(controller) { controller.onMain(OnActionReference(controller)) }
        val onReply = remember(controller) { controller.onMain(OnReplyReference(controller)) }

        IslandScene(
            isExpanded = isExpanded,
            forcedExpanded = forcedExpanded,
            tapExpanded = tapExpanded,
            replyingTo = replyingTo,
            isRotation270 = rotation == Surface.ROTATION_270,
            isStickToCamera = landscape && behaviour.horizontalCutoutMode == HorizontalCutoutMode.STICK_TO_CAMERA,
            offsetYDp = collapsed.offsetYDp,
            offsetX = offsetX,
            offsetY = offsetY,
            present = present,
            reveal = reveal,
            revealWidth = width,
            revealHeight = height,
            pressExpand = pressExpand,
            boopScale = boopScale,
            dismissOffsetX = dismissOffsetX,
            replying = replyingTo.value != null,
            emptyPill = emptyPill,
            pressWidens = behaviour.animationStyle == AnimationStyle.EXPRESSIVE,
            shownEvent = event,
            scope = scope,
            motion = motion,
            vibrateOnTap = behaviour.vibrateOnTap,
            haptic = LocalHapticFeedback.current,
            emptyOpensCenter = behaviour.showsWhenEmptyClickAction == EmptyClickAction.OPEN_CENTER,
            onEmptyClick = onEmptyClick,
            isNormalOnly = event?.autoCollapsedByApp == true,
            onActivate = onActivate,
            shrinkOnSwipeUp = behaviour.shrinkOnSwipeUp,
            swipeToDismiss = behaviour.swipeToDismiss,
            swipeDismissDirection = behaviour.swipeDismissDirection,
            swipeDismissTarget = behaviour.swipeDismissTarget,
            onDismiss = onDismiss,
            revealTopLeft = topLeft,
            revealTopRight = topRight,
            revealBottomLeft = bottomLeft,
            revealBottomRight = bottomRight,
            appearance = appearance,
            expandProgress = expandProgress,
            showPermissionDots = showDots,
            animScale = animScale,
            centerShortcuts = behaviour.centerShortcuts,
            centerShowLabels = behaviour.centerShowLabels,
            centerFillContainers = behaviour.centerFillContainers,
            centerThemedIcons = behaviour.centerThemedIcons,
            onCenterShortcut = onCenterShortcut,
            emptyIcon = if (behaviour.showsWhenEmptyShowIcon) behaviour.showsWhenEmptyIcon ?: DEFAULT_EMPTY_ICON else null,
            emptyIconColor = behaviour.showsWhenEmptyIconColor ?: DEFAULT_EMPTY_ICON_COLOR,
            collapsed = collapsed,
            centerContentHeightDp = controller.centerContentHeightDp,
            centerInteraction = centerInteraction,
            onAction = onAction,
            showActions = behaviour.showActionButtons,
            displayWidthDp = displayWidthDp,
            expanded = layout.expanded,
            confirmingSent = sentReply.value != null,
            sentReply = sentReply,
            onReply = onReply,
            assistantContentHeightDp = controller.assistantContentHeightDp,
            expandedNotificationHeightDp = controller.expandedNotificationHeightDp,
            // The dots on the pill's end take its room from the title.
            collapsedTrailingInsetDp = if (showDots && !dotsOnLeft) {
                permissionDotEndInsetDp(collapsed.heightDp) +
                    (if (dotsVertical) 1 else usage.count) * (permissionDotSizeDp(collapsed.heightDp) + PERMISSION_DOT_GAP_DP)
            } else {
                0
            },
            iconPop = iconPop,
            permissionDotsOnLeft = dotsOnLeft,
            permissionUsage = usage,
            permissionDotColors = dotColors,
            permissionDotsVertical = dotsVertical,
            lastSatellite = lastSatellite,
            satelliteReveal = satelliteReveal,
            satellitePosition = behaviour.satellitePosition,
            onSatelliteClick = onSatelliteClick,
        )()
    }
}

// The handlers run in the controller's scope, on the main thread where it keeps its window and
// state: at once when the island is composed there, as on Android.
private fun IslandOverlayController.onMain(handler: () -> Unit): () -> Unit = { scope.launch { handler() } }

private fun <T> IslandOverlayController.onMain(handler: (T) -> Unit): (T) -> Unit = { value -> scope.launch { handler(value) } }

private fun <A, B> IslandOverlayController.onMain(handler: (A, B) -> Unit): (A, B) -> Unit =
    { a, b -> scope.launch { handler(a, b) } }

/** The empty pill's icon until one is chosen. */
internal val DEFAULT_EMPTY_ICON = IconSource.Material(MaterialIcons.first().key)

/** The empty pill icon's colour until one is chosen. */
internal val DEFAULT_EMPTY_ICON_COLOR = CutoutColor.Solid(0xFFFFFFFF)

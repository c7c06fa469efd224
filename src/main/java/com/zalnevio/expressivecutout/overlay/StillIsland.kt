package com.zalnevio.expressivecutout.overlay

import androidx.compose.runtime.Composer
import androidx.compose.ui.geometry.Offset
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
 * Holds every argument for stillIslandContent so it can be called later as a (Composer?, Int)
 * function. The values are fixed at construction, so passing different ones takes a new instance.
 */
class StillIsland(
    val event: IslandEvent,
    val dimensions: IslandDimensions,
    val secondDimensions: IslandDimensions,
    val count: Int,
    val forced: Boolean?,
    val seed: Long,
    val isExpanded: Boolean,
    val isCompact: Boolean,
    val isVisible: Boolean,
    val step: Int,
    val style: AnimationStyle,
    val speed: AnimationSpeed,
    val bounce: AnimationBounce,
    val animation: ActionButtonAnimation,
    val level: Int,
    val isDragging: Boolean,
    val startTime: Long,
    val settings: AppearanceSettings,
    val showIcon: Boolean,
    val showText: Boolean,
    val showProgress: Boolean,
    val direction: SwipeDismissDirection,
    val target: SwipeDismissTarget,
    val isSwiping: Boolean,
    val source: IconSource,
    val color: CutoutColor,
    val hasCutout: Boolean,
    val items: List<*>,
    val showPermissions: Boolean,
    val showCamera: Boolean,
    val showMic: Boolean,
    val showLocation: Boolean,
    val isReplying: Boolean,
    val isHovered: Boolean,
    val usage: PermissionUsage,
    val position: PermissionDotPosition,
    val colors: PermissionDotColors,
    val isPressed: Boolean,
    val pendingEvent: IslandEvent,
    val satellitePosition: SatellitePosition,
    val onDismiss: () -> Unit,
    val onExpand: () -> Unit,
    val onAction: (IslandAction) -> Unit,
    val onSwipe: (SwipeAction) -> Unit,
    val onTap: () -> Unit,
    val onLongPress: (Offset) -> Unit,
    val onReply: (IslandAction, String) -> Unit,
    val onSatellite: (SatellitePosition) -> Unit,
    val onClose: () -> Unit,
    val x: Int,
    val y: Int,
    val w: Int,
    val h: Int,
    val radius: Int,
    val padding: Int,
    val margin: Int
) : (Composer?, Int) -> Unit {
     // Arguments go in declaration order, with composer and changed last. Many neighbours share a
     // type: the seven trailing Ints, the Boolean flags and the () -> Unit callbacks. Reordering
     // them would still compile but silently swap values. onReply here takes an IslandAction and a
     // String, unlike the one-argument form in the smaller island lambdas.
     override operator fun invoke(composer: Composer?, changed: Int) {
        stillIslandContent(event, dimensions, secondDimensions, count, forced, seed, isExpanded, isCompact, isVisible, step, style, speed, bounce, animation, level, isDragging, startTime, settings, showIcon, showText, showProgress, direction, target, isSwiping, source, color, hasCutout, items, showPermissions, showCamera, showMic, showLocation, isReplying, isHovered, usage, position, colors, isPressed, pendingEvent, satellitePosition, onDismiss, onExpand, onAction, onSwipe, onTap, onLongPress, onReply, onSatellite, onClose, x, y, w, h, radius, padding, margin, composer, changed)

    }
}

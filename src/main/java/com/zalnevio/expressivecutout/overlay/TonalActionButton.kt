package com.zalnevio.expressivecutout.overlay

import androidx.compose.runtime.Composer
import androidx.compose.ui.geometry.Offset
import com.zalnevio.expressivecutout.data.AppearanceSettings
import com.zalnevio.expressivecutout.service.ProgressData

/**
 * The fields match the other three action buttons, and only the forwarded function differs. Keep
 * the four lists in step.
 */
class TonalActionButton(
    val event: IslandEvent,
    val isVisible: Boolean,
    val settings: AppearanceSettings,
    val index: Int,
    val progress: Float,
    val count: Int,
    val action: IslandAction,
    val isActive: Boolean,
    val progressData: ProgressData,
    val onSwipe: (SwipeAction) -> Unit,
    val onAction: (IslandAction) -> Unit,
    val onTap: () -> Unit,
    val onReply: (IslandAction) -> Unit,
    val onClose: () -> Unit,
    val onLongPress: (Offset) -> Unit,
    val width: Int,
    val height: Int,
    val radius: Int,
) : (Composer?, Int) -> Unit {
    /**
     * index and count are both Ints, as are width, height and radius. Their positions must match
     * tonalActionButtonContent, because a swap would not fail to compile.
     */
    override operator fun invoke(composer: Composer?, changed: Int) {
        tonalActionButtonContent(event, isVisible, settings, index, progress, count, action, isActive, progressData, onSwipe, onAction, onTap, onReply, onClose, onLongPress, width, height, radius, composer, changed)
    }
}

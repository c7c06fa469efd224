package com.zalnevio.expressivecutout.overlay

import androidx.compose.runtime.Composer
import androidx.compose.ui.geometry.Offset
import com.zalnevio.expressivecutout.data.AppearanceSettings
import com.zalnevio.expressivecutout.service.ProgressData

/**
 * The fields match the other three action buttons, and this one forwards to
 * outlinedActionButtonContent. Keep the four in step.
 */
class OutlinedActionButton(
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
     * Positional order must match outlinedActionButtonContent. index, count, width, height and radius
     * are all Ints, so a misordering still compiles.
     */
    override operator fun invoke(composer: Composer?, changed: Int) {
        outlinedActionButtonContent(event, isVisible, settings, index, progress, count, action, isActive, progressData, onSwipe, onAction, onTap, onReply, onClose, onLongPress, width, height, radius, composer, changed)
    }
}

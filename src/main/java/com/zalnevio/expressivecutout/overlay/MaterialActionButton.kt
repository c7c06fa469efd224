package com.zalnevio.expressivecutout.overlay

import androidx.compose.runtime.Composer
import androidx.compose.ui.geometry.Offset
import com.zalnevio.expressivecutout.data.AppearanceSettings
import com.zalnevio.expressivecutout.service.ProgressData

/**
 * The fields match the other three action buttons, and only materialActionButtonContent is called
 * instead. Edits must be repeated across all four.
 */
class MaterialActionButton(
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
     * The same-typed neighbours must keep the callee's order, since a swap is not a compile
     * error. These are index and count, the three trailing Ints and the () -> Unit callbacks.
     */
    override operator fun invoke(composer: Composer?, changed: Int) {
        materialActionButtonContent(event, isVisible, settings, index, progress, count, action, isActive, progressData, onSwipe, onAction, onTap, onReply, onClose, onLongPress, width, height, radius, composer, changed)
    }
}

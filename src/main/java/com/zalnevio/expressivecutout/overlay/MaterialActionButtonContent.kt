/*
 * Draws one island action as a filled Material 3 button that is disabled while isActive holds. The
 * body is built as a composable lambda and run at once on the composer that MaterialActionButton
 * passes in, so it joins that caller's composition.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.data.AppearanceSettings
import com.zalnevio.expressivecutout.service.ProgressData

/** The body of [MaterialActionButton]: one action as a Material button with small corners, in the theme colour unless the settings colour it. */
internal fun materialActionButtonContent(
    event: IslandEvent,
    isVisible: Boolean,
    settings: AppearanceSettings,
    index: Int,
    progress: Float,
    count: Int,
    action: IslandAction,
    isActive: Boolean,
    progressData: ProgressData,
    onSwipe: (SwipeAction) -> Unit,
    onAction: (IslandAction) -> Unit,
    onTap: () -> Unit,
    onReply: (IslandAction) -> Unit,
    onClose: () -> Unit,
    onLongPress: (Offset) -> Unit,
    width: Int,
    height: Int,
    radius: Int,
    composer: Composer?,
    changed: Int,
) {
    // Resolved on each composition. With no actionButtonColor set, the filled button's default
    // container colour is kept.
    val body: @Composable () -> Unit = {
        val color = settings.actionButtonColor?.let { resolve(it) }
        Button(
            onClick = { action.tap(onAction, onReply) },
            modifier = Modifier.actionButton(isVisible, index, count, progress, width, height),
            enabled = !isActive,
            shape = RoundedCornerShape(radius.dp),
            colors = ButtonDefaults.buttonColors(containerColor = color ?: ButtonDefaults.buttonColors().containerColor),
        ) {
            // One line only: a long label ends in an ellipsis rather than wrapping and growing the
            // button.
            Text(action.label, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
    // Runs the body on the caller's composer and change flags; a null composer throws here.
    @Suppress("UNCHECKED_CAST")
    (body as (Composer, Int) -> Unit)(composer!!, changed)
}

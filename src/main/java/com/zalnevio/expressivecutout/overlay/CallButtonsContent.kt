/*
 * Draws the call buttons that CallButtons passes in by position. It builds one composable Row and
 * then runs it directly with the caller's composer and change flags, so the composer must not be
 * null.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Call
import androidx.compose.material.icons.rounded.CallEnd
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.zalnevio.expressivecutout.data.AppearanceSettings

/**
 * The body of [CallButtons]: [event]'s call buttons in a row, padded by [left]..[bottom],
 * [gap] apart, scaled by [scale] and hidden unless [isVisible]: round icons, answer green and
 * hang-up red. The call island shows them alike whether expanded or not.
 */
@Suppress("UNUSED_PARAMETER")
internal fun callButtonsContent(
    event: IslandEvent,
    scale: Float,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    gap: Int,
    spacing: Int,
    isVisible: Boolean,
    settings: AppearanceSettings,
    isExpanded: Boolean,
    level: Int,
    onAction: (IslandAction) -> Unit,
    x: Int,
    y: Int,
    zIndex: Int,
    composer: Composer?,
    changed: Int,
) {
    // The Row is built as a lambda so it can be run below with the composer this function was
    // given.
    val body: @Composable () -> Unit = {
        Row(
            Modifier
                .offset(x.dp, y.dp)
                .zIndex(zIndex.toFloat() + level)
                .padding(left.dp, top.dp, right.dp, bottom.dp)
                .graphicsLayer {
                    // The graphics layer scales about its centre by default and leaves the layout
                    // size unscaled. Alpha 0 hides the row but keeps its place in the layout.
                    scaleX = scale
                    scaleY = scale
                    alpha = if (isVisible) 1f else 0f
                },
            horizontalArrangement = Arrangement.spacedBy(gap.dp),
        ) {
            // Buttons follow the order of event.actions, and an event with no actions leaves an
            // empty row. A destructive action gets the hang-up icon and colour, and any other gets
            // the answer icon and colour.
            event.actions.forEach { action ->
                val container = if (action.destructive) Color(0xFFE5484D) else Color(0xFF19C337)
                val icon = if (action.destructive) Icons.Rounded.CallEnd else Icons.Rounded.Call
                // Each button is 0.8 of actionButtonHeight across, so a height of 50 gives 40dp.
                FilledIconButton(
                    onClick = { onAction(action) },
                    modifier = Modifier.size((settings.actionButtonHeight * 0.8f).dp),
                    colors = IconButtonDefaults.filledIconButtonColors(containerColor = container, contentColor = Color.White),
                ) {
                    // The action's label is the icon's content description.
                    Icon(icon, action.label)
                }
            }
        }
    }
    // The lambda is cast to its two-argument form and called at once; composer!! throws if no
    // composer was passed.
    @Suppress("UNCHECKED_CAST")
    (body as (Composer, Int) -> Unit)(composer!!, changed)
}

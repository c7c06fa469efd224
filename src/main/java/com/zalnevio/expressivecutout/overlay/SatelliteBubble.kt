/*
 * Draws a circular, clickable bubble with the island's normal background around an event's icon.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.data.AppearanceSettings

/** The small round bubble holding a demoted event's icon; a tap brings the event back. */
@Composable
internal fun SatelliteBubble(
    event: IslandEvent,
    diameterDp: Int,
    appearance: AppearanceSettings,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Clip comes before background and clickable, so the fill and the press ripple stay inside the
    // circle.
    Box(
        modifier
            .size(diameterDp.dp)
            .clip(CircleShape)
            .background(brush(appearance.backgroundNormal))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Content in the bubble that reads LocalContentColor takes the appearance's content
        // colour.
        CompositionLocalProvider(LocalContentColor provides contentColor(appearance)) {
            // At 60% of the diameter, a 30 dp bubble gets an 18 dp icon with 6 dp clear on each
            // side.
            IslandIconView(event, Modifier.size((diameterDp * 0.6f).dp))
        }
    }
}

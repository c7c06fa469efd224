package com.zalnevio.expressivecutout.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The pill: the event's icon, popped by [iconPop], then its title (a timer's label and time) and
 * badge. Stuck to the camera the pill is too short for text. [trailingInsetDp] keeps the end clear
 * for the permission dots.
 */
@Composable
internal fun CollapsedContent(
    event: IslandEvent,
    height: Int,
    isStickToCamera: Boolean,
    trailingInsetDp: Int,
    iconPop: Animatable<Float, AnimationVector1D>,
) {
    Row(
        Modifier.fillMaxSize().padding(start = (height / 3).dp, end = (height / 3 + trailingInsetDp).dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IslandIconView(
            event,
            Modifier.size((height * 0.6f).dp).graphicsLayer {
                scaleX = iconPop.value
                scaleY = iconPop.value
            },
        )
        if (!isStickToCamera) {
            val timer = event.timer
            Text(
                if (timer != null) "${event.label} ${chronometerText(timer)}" else event.title,
                Modifier.weight(1f),
                fontSize = (height * 0.38f).sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            event.badge?.let { Text(it, fontSize = (height * 0.38f).sp, maxLines = 1) }
        }
    }
}

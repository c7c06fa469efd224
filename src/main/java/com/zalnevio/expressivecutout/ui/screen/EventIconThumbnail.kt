/*
 * Resolves the icon and colour an event would have on the island into a throwaway IslandEvent and
 * draws it with IslandIconView on a black circle.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.zalnevio.expressivecutout.core.SystemEventType
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.DynamicRole
import com.zalnevio.expressivecutout.data.IconSource
import com.zalnevio.expressivecutout.overlay.IslandEvent
import com.zalnevio.expressivecutout.overlay.IslandIcon
import com.zalnevio.expressivecutout.overlay.IslandIconView
import com.zalnevio.expressivecutout.overlay.animatedIcon
import com.zalnevio.expressivecutout.overlay.defaultIcon
import com.zalnevio.expressivecutout.overlay.materialIconFor

/**
 * An event's icon on the island's black, as the island draws it: the custom image or Material
 * icon, else the animated icon (looping when [loop]) while [animated], else the still one. The
 * colour is [colorOverride], else the dynamic [role] at [opacity] when [dynamicColor], else the
 * event's accent.
 */
@Composable
internal fun EventIconThumbnail(
    type: SystemEventType,
    source: IconSource?,
    dynamicColor: Boolean,
    role: DynamicRole,
    opacity: Float,
    size: Dp,
    animated: Boolean,
    loop: Boolean,
    colorOverride: CutoutColor?,
) {
    val context = LocalContext.current
    // Only an Image source loads a bitmap. The load restarts when source changes, and the value is
    // null until it finishes.
    val image by produceState<ImageBitmap?>(null, source) {
        value = (source as? IconSource.Image)?.let { loadEventIconBitmap(it, context) }
    }
    // Any branch that gives null falls back to the type's still icon: an image still loading, an
    // unknown Material name, or no source when animation is off or the type has no animated icon.
    val icon = when (source) {
        is IconSource.Image -> image?.let { IslandIcon.Bitmap(it, tinted = false) }
        is IconSource.Material -> materialIconFor(source.iconName)?.let { IslandIcon.Vector(it) }
        // A looping icon is given Int.MAX_VALUE iterations; otherwise it plays once.
        null -> type.animatedIcon()?.takeIf { animated }?.copy(iterations = if (loop) Int.MAX_VALUE else 1)
    } ?: IslandIcon.Vector(type.defaultIcon())
    // Opacity applies only to the dynamic role. With dynamic colour on and opacity 0.4, the event
    // is Dynamic(role) at 0.4, while an override or the accent is always drawn at 1.
    val event = IslandEvent(
        id = 0L,
        label = stringResource(type.labelRes),
        title = "",
        text = "",
        icon = icon,
        color = colorOverride ?: if (dynamicColor) CutoutColor.Dynamic(role) else CutoutColor.Solid(type.accent),
        colorOpacity = if (colorOverride == null && dynamicColor) opacity else 1f,
    )
    // The icon is 55% of size, about 24dp inside the 44dp card thumbnail.
    Box(Modifier.size(size).clip(CircleShape).background(Color.Black), contentAlignment = Alignment.Center) {
        IslandIconView(event, Modifier.size(size * 0.55f))
    }
}

/*
 * Wraps the chosen icon in a placeholder IslandEvent and draws it with IslandIconView, so the
 * preview goes through the island's own icon drawing.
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
import androidx.compose.ui.unit.Dp
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.IconSource
import com.zalnevio.expressivecutout.overlay.IslandEvent
import com.zalnevio.expressivecutout.overlay.IslandIcon
import com.zalnevio.expressivecutout.overlay.IslandIconView
import com.zalnevio.expressivecutout.overlay.materialIconFor

/** The empty pill's icon on the island's black: a picked image as it is, a Material icon in [color]. */
@Composable
internal fun EmptyIconThumbnail(source: IconSource, color: CutoutColor, size: Dp) {
    val context = LocalContext.current
    // The bitmap loads in a coroutine that restarts when source changes. It starts as null, so an
    // image shows only after the load finishes, and a Material source sets it back to null.
    val image by produceState<ImageBitmap?>(null, source) {
        value = if (source is IconSource.Image) loadEmptyIconBitmap(source, context) else null
    }
    // An image that is still loading, or an unknown Material name, leaves the event with no icon.
    val icon = when (source) {
        is IconSource.Image -> image?.let { IslandIcon.Bitmap(it, tinted = false) }
        is IconSource.Material -> materialIconFor(source.iconName)?.let { IslandIcon.Vector(it) }
    }
    // The icon is drawn at 55% of size, so it is 22dp inside a 40dp circle.
    Box(Modifier.size(size).clip(CircleShape).background(Color.Black), contentAlignment = Alignment.Center) {
        // The event exists only to carry the icon and the colour, so its id and text fields are
        // left blank.
        IslandIconView(IslandEvent(id = 0L, label = "", title = "", text = "", icon = icon, color = color), Modifier.size(size * 0.55f))
    }
}

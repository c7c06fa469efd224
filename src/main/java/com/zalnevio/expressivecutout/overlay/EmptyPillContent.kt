/*
 * Draws the idle pill's single icon. It is either a Material vector looked up by key and tinted
 * with the resolved colour, or a picked image loaded outside composition and clipped to a circle.
 * The icon is 60% of the pill's height, and a third of the height stays clear on each side.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.IconSource

/**
 * The empty pill's icon in [color]: a Material icon by key, or a picked picture. Stuck to the
 * camera it sits at the pill's start, beside the camera.
 */
@Composable
internal fun EmptyPillContent(icon: IconSource, color: CutoutColor, heightDp: Int, isStickToCamera: Boolean) {
    val size = Modifier.size((heightDp * 0.6f).dp)
    Box(
        Modifier.fillMaxSize().padding(horizontal = (heightDp / 3).dp),
        contentAlignment = if (isStickToCamera) Alignment.CenterStart else Alignment.Center,
    ) {
        // A Material key with no matching icon draws nothing, so the pill stays empty.
        when (icon) {
            is IconSource.Material -> materialIconFor(icon.iconName)?.let { Icon(it, icon.iconName, size, tint = resolve(color)) }
            is IconSource.Image -> {
                val context = LocalContext.current
                // Starts as null and reloads whenever the icon source changes. Until the bitmap
                // arrives, or if loading gives null, nothing is drawn.
                val bitmap by produceState<ImageBitmap?>(null, icon) { value = emptyPillBitmap(icon, context) }
                bitmap?.let { Image(it, null, size.clip(CircleShape)) }
            }
        }
    }
}

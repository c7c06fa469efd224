/*
 * Loads an image icon source's URI as a bitmap, or returns null from the loader.
 */
package com.zalnevio.expressivecutout.ui.screen

import android.content.Context
import android.net.Uri

import androidx.compose.ui.graphics.ImageBitmap

import com.zalnevio.expressivecutout.data.IconSource
import com.zalnevio.expressivecutout.overlay.loadImageBitmapOrNull

internal suspend fun loadEventIconBitmap(
    current: IconSource,
    context: Context,
): ImageBitmap? {
    // The cast throws for any non-image source.
    val uri = Uri.parse((current as IconSource.Image).uri)
    return loadImageBitmapOrNull(uri, context)
}

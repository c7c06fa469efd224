package com.zalnevio.expressivecutout.overlay

import android.content.Context
import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap
import com.zalnevio.expressivecutout.data.IconSource

/**
 * Loads the empty pill's custom image [icon] as a bitmap, or null if it can't be loaded.
 */
internal suspend fun emptyPillBitmap(icon: IconSource, context: Context): ImageBitmap? =
    loadImageBitmapOrNull(Uri.parse((icon as IconSource.Image).uri), context)

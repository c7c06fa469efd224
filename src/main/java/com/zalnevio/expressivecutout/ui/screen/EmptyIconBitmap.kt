package com.zalnevio.expressivecutout.ui.screen

import android.content.Context
import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap
import com.zalnevio.expressivecutout.data.IconSource
import com.zalnevio.expressivecutout.overlay.loadImageBitmapOrNull

/**
 * Loads an [ImageBitmap] for preview rendering from an [IconSource.Image].
 *
 * @param source Icon source selected for the empty-state preview; must be an [IconSource.Image].
 * @param context Android context used to load the image.
 * @return Decoded bitmap, or `null` if the image cannot be loaded.
 */
internal fun loadEmptyIconBitmap(source: IconSource, context: Context): ImageBitmap? =
    Uri.parse((source as IconSource.Image).uri).loadImageBitmapOrNull(context)

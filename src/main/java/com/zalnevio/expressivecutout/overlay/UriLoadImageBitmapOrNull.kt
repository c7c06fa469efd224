package com.zalnevio.expressivecutout.overlay

import android.content.Context
import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap

/** [loadImageBitmapOrNull] as an extension; a file of its own, as both have the same JVM signature. */
fun Uri.loadImageBitmapOrNull(context: Context): ImageBitmap? = loadImageBitmapOrNull(this, context)

package com.zalnevio.expressivecutout.overlay

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

/** The picture at [uri] (a picked document), or null if it is gone or no picture. */
fun loadImageBitmapOrNull(uri: Uri, context: Context): ImageBitmap? = runCatching {
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }?.asImageBitmap()
}.getOrNull()

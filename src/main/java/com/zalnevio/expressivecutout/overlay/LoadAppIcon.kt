/*
 * Loads an installed app's icon as a Compose image bitmap, using the adaptive icon's monochrome
 * layer when a themed icon is requested on API 33+, and records which kind was used. Any failure,
 * such as an unknown package, yields null.
 */
package com.zalnevio.expressivecutout.overlay

import android.content.Context
import android.graphics.drawable.AdaptiveIconDrawable
import android.os.Build
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap

internal suspend fun loadAppIcon(
    context: Context,
    packageName: String,
    themed: Boolean,
): LoadedAppIcon? = runCatching {
    val drawable = context.packageManager.getApplicationIcon(packageName)
    // Themed icons use the adaptive icon's monochrome layer when available (API 33+).
    val monochrome =
        if (themed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            (drawable as? AdaptiveIconDrawable)?.monochrome
        } else {
            null
        }
    // The full-color icon is used whenever themed is false, the API level is below 33, the icon is
    // not adaptive, or it has no monochrome layer.
    if (monochrome != null) {
        LoadedAppIcon(monochrome.toBitmap().asImageBitmap(), monochromatic = true)
    } else {
        LoadedAppIcon(drawable.toBitmap().asImageBitmap(), monochromatic = false)
    }
}.getOrNull()

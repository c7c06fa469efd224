package com.zalnevio.expressivecutout.overlay

import androidx.compose.foundation.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import io.github.alexzhirkevich.compottie.LottieClipSpec
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter

/** Draws [event]'s icon, tinted in its colour where the icon takes a tint. */
@Composable
internal fun IslandIconView(event: IslandEvent, modifier: Modifier) {
    val tint = (event.color?.let { resolve(it) } ?: LocalContentColor.current).let { it.copy(alpha = it.alpha * event.colorOpacity) }
    when (val icon = event.icon) {
        is IslandIcon.Vector -> Icon(icon.vector, event.label, modifier, tint = tint)
        is IslandIcon.Bitmap -> Image(
            icon.bitmap,
            event.label,
            modifier,
            colorFilter = if (icon.tinted) ColorFilter.tint(tint) else null,
        )
        is IslandIcon.Lottie -> {
            val context = LocalContext.current
            val composition = rememberLottieComposition(icon.rawResId) {
                LottieCompositionSpec.JsonString(
                    context.resources.openRawResource(icon.rawResId).bufferedReader().use { it.readText() },
                )
            }.value
            Image(
                rememberLottiePainter(
                    composition = composition,
                    iterations = icon.iterations,
                    clipSpec = if (icon.minFrame != null || icon.maxFrame != null) {
                        LottieClipSpec.Frame(icon.minFrame, icon.maxFrame)
                    } else {
                        null
                    },
                ),
                event.label,
                modifier,
            )
        }
        null -> Unit
    }
}

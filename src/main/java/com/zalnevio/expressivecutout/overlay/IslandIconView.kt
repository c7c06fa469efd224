package com.zalnevio.expressivecutout.overlay

import androidx.compose.foundation.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import io.github.alexzhirkevich.compottie.LottieClipSpec
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/**
 * Draws [event]'s icon, tinted in its colour where the icon takes a tint. An animation that is done
 * and set to shrink then calls [onShrink].
 */
@Composable
internal fun IslandIconView(event: IslandEvent, modifier: Modifier, onShrink: () -> Unit = {}) {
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
            val playback = animateLottieCompositionAsState(
                composition = composition,
                iterations = icon.iterations,
                clipSpec = if (icon.minFrame != null || icon.maxFrame != null) {
                    LottieClipSpec.Frame(icon.minFrame, icon.maxFrame)
                } else {
                    null
                },
            )
            Image(rememberLottiePainter(composition, progress = { playback.value }), event.label, modifier)
            // A loop is done after its display time (never without one), a finite animation when
            // its last iteration ends; then, if the icon asks, the island shrinks after the delay.
            if (icon.shrinkOnDone && composition != null) {
                LaunchedEffect(composition) {
                    if (icon.iterations == Int.MAX_VALUE) {
                        delay(((icon.displaySeconds ?: return@LaunchedEffect) * 1000).toLong())
                    } else {
                        snapshotFlow { playback.isAtEnd }.first { it }
                    }
                    delay((icon.shrinkDelaySeconds * 1000).toLong())
                    onShrink()
                }
            }
        }
        null -> Unit
    }
}

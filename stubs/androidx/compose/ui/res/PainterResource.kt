// Stand-in for the Android-only painterResource of androidx.compose.ui.res: draws the drawable
// the Context resolves into a bitmap painter.
package androidx.compose.ui.res

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.toBitmap

@Composable
fun painterResource(id: Int): Painter {
    val context = LocalContext.current
    return remember(context, id) { BitmapPainter(context.getDrawable(id)!!.toBitmap().asImageBitmap()) }
}

// Stand-in for Android's ComposeView (androidx.compose.ui.platform): a view for a window that keeps
// its composable, with LocalContext provided, for the Compose host to draw.
package androidx.compose.ui.platform

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

class ComposeView(context: Context) : FrameLayout(context) {
    /** The content given to setContent, for the Compose host to draw. */
    var content: (@Composable () -> Unit)? = null
        private set

    fun setContent(content: @Composable () -> Unit) {
        this.content = { CompositionLocalProvider(LocalContext provides context, content = content) }
    }
}

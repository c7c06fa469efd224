// Stand-in for androidx.activity.compose's setContent (Android-only): keeps the content with the activity as its LocalContext and LocalLifecycleOwner.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    this.content = { CompositionLocalProvider(LocalContext provides this, LocalLifecycleOwner provides this, content = content) }
}

// Stand-in for androidx.activity.compose's BackHandler (Android-only): while enabled, the activity's
// back press runs onBack instead of leaving.
package androidx.activity.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val activity = LocalContext.current.findActivity()
    val currentOnBack = rememberUpdatedState(onBack)
    DisposableEffect(activity, enabled) {
        val callback = { currentOnBack.value() }
        if (enabled) activity.backCallbacks += callback
        onDispose { activity.backCallbacks -= callback }
    }
}

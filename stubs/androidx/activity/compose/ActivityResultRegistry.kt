// Stand-in for androidx.activity.compose's rememberLauncherForActivityResult (Android-only): starts the
// contract's intent (or asks for the permission) from the activity, and hands the result the Android
// host gives back to onResult.
package androidx.activity.compose

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import java.util.concurrent.atomic.AtomicInteger

private val nextRequestCode = AtomicInteger(0x1000)

/**
 * Unlike androidx's launcher, this is not an ActivityResultLauncher subclass, and launch takes no
 * options argument.
 */
class ManagedActivityResultLauncher<I, O> internal constructor(
    private val activity: ComponentActivity,
    private val requestCode: Int,
    private val contract: ActivityResultContract<I, O>,
    private val onResult: (O) -> Unit,
) {
    fun launch(input: I) {
        contract.getSynchronousResult(activity, input)?.let { onResult(it.value); return }
        if (contract is ActivityResultContracts.RequestPermission) {
            activity.requestPermissions(arrayOf(input as String), requestCode)
        } else {
            activity.startActivityForResult(contract.createIntent(activity, input), requestCode)
        }
    }
}

@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit,
): ManagedActivityResultLauncher<I, O> {
    val activity = LocalContext.current.findActivity()
    val currentOnResult = rememberUpdatedState(onResult)
    // The code is kept with remember, not with a saveable key as in androidx, so a recreated
    // activity gets a fresh code.
    val requestCode = remember { nextRequestCode.getAndIncrement() }
    DisposableEffect(activity, requestCode) {
        activity.resultCallbacks[requestCode] = { code, data -> currentOnResult.value(contract.parseResult(code, data)) }
        onDispose { activity.resultCallbacks.remove(requestCode) }
    }
    return remember(activity, contract) {
        ManagedActivityResultLauncher(activity, requestCode, contract) { currentOnResult.value(it) }
    }
}

internal fun Context.findActivity(): ComponentActivity = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> error("no activity")
}

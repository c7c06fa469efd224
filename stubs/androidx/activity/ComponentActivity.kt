// Stand-in for androidx.activity's ComponentActivity (an Android-only AAR the registries here lack):
// a LifecycleOwner moved by the activity's own callbacks, keeps the Compose content, hands activity
// results back to the launchers that asked for them, and gives the back press to the newest enabled
// BackHandler.
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class ComponentActivity : Activity(), LifecycleOwner {
    // Unsafe: the Compose host here composes (and adds observers) on its own thread, not Android's main one.
    override val lifecycle = LifecycleRegistry.createUnsafe(this)

    /** The content given to setContent, for the Compose host to draw. */
    var content: (@Composable () -> Unit)? = null

    /** Result callbacks of the registered launchers, by request code: (resultCode, data). */
    val resultCallbacks = mutableMapOf<Int, (Int, Intent?) -> Unit>()

    /** The enabled BackHandlers' callbacks, newest last. */
    val backCallbacks = mutableListOf<() -> Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        backCallbacks.lastOrNull()?.invoke() ?: super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultCallbacks[requestCode]?.invoke(resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        resultCallbacks[requestCode]?.invoke(if (granted) RESULT_OK else RESULT_CANCELED, null)
    }
}

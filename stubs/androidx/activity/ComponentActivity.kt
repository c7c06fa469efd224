// Stand-in for androidx.activity's ComponentActivity (an Android-only AAR the registries here lack):
// keeps the Compose content, hands activity results back to the launchers that asked for them, and
// gives the back press to the newest enabled BackHandler.
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.runtime.Composable

open class ComponentActivity : Activity() {
    /** The content given to setContent, for the Compose host to draw. */
    var content: (@Composable () -> Unit)? = null

    /** Result callbacks of the registered launchers, by request code: (resultCode, data). */
    val resultCallbacks = mutableMapOf<Int, (Int, Intent?) -> Unit>()

    /** The enabled BackHandlers' callbacks, newest last. */
    val backCallbacks = mutableListOf<() -> Unit>()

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

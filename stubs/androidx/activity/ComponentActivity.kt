// Stand-in for androidx.activity's ComponentActivity (an Android-only AAR the registries here lack):
// keeps the Compose content and hands activity results back to the launchers that asked for them.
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

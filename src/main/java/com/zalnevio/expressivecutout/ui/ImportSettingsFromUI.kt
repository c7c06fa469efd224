/*
 * Reads settings from a chosen Uri on the IO dispatcher, then passes the import result to a
 * callback.
 */
package com.zalnevio.expressivecutout.ui

import android.net.Uri
import com.zalnevio.expressivecutout.data.JsonSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppViewModel.importSettingsFromUI(
    uri: Uri,
    onDone: (result: JsonSettings.ImportResult) -> Unit
) {
    val result = withContext(Dispatchers.IO) {
        readSettingsFromUri(uri)
    }
    onDone(result)
}

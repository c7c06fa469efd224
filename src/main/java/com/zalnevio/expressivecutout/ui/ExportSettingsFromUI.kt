/*
 * Runs the settings export on the IO dispatcher, then reports the outcome.
 */
package com.zalnevio.expressivecutout.ui

import android.os.Environment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppViewModel.exportSettingsFromUI(
    onReady: (success: Boolean, filePath: String?) -> Unit
) {
    val success = withContext(Dispatchers.IO) {
        exportSettingsToDownloads()
    }
    // Path given is the Downloads folder name, null on failure.
    onReady(success, if (success) Environment.DIRECTORY_DOWNLOADS else null)
}

/*
 * Loads the document at the Uri as UTF-8 text and has JsonSettings import it into jsonSections.
 */
package com.zalnevio.expressivecutout.ui

import android.app.Application
import android.net.Uri
import android.util.Log
import com.zalnevio.expressivecutout.data.JsonSettings

suspend fun AppViewModel.readSettingsFromUri(
    uri: Uri
): JsonSettings.ImportResult {
    try {
        // A null stream from the resolver maps to ERROR.
        val stream = getApplication<Application>().contentResolver
            .openInputStream(uri)
            ?: return JsonSettings.ImportResult.ERROR

        val json = stream.use { it.readBytes().toString(Charsets.UTF_8) }
        return JsonSettings.import(json, jsonSections)

    } catch (ex: Exception) {
        // Exceptions are logged and fall through to ERROR.
        Log.w("Error", "starting import ${ex.message}")
    }

    return JsonSettings.ImportResult.ERROR
}

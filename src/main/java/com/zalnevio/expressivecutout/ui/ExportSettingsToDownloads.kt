/*
 * Writes the settings JSON into the shared Downloads collection through MediaStore, returning true
 * on success and false after logging any exception.
 */
package com.zalnevio.expressivecutout.ui

import android.app.Application
import android.content.ContentValues
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import java.io.IOException

/**
 * Exports settings as JSON to a file in Downloads.
 */
suspend fun AppViewModel.exportSettingsToDownloads(): Boolean {
    try {
        val json = getSettingsAsJsonString()
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "expressive-cutout-settings.json")
            put(MediaStore.MediaColumns.MIME_TYPE, "application/json")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            // Pending hides the entry from other apps until the bytes are written and the flag is
            // cleared below.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        val contentResolver = getApplication<Application>().contentResolver
        val uri = contentResolver.insert(
            MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
            values
        ) ?: throw IOException("Failed to insert")

        // A null stream skips the write; the steps below still run.
        contentResolver.openOutputStream(uri)?.use { stream ->
            stream.write(json.toByteArray(Charsets.UTF_8))
        }

        // Mark the file as no longer pending (ensure file is available)
        values.clear()
        // Clearing pending makes the finished file visible in Downloads.
        values.put(MediaStore.Images.Media.IS_PENDING, 0)
        contentResolver.update(uri, values, null, null)
        return true

    } catch (ex: Exception) {
        // Any failure, including the insert returning null, ends here as false.
        Log.w("Error","starting export ${ex.message}")
        return false
    }

}

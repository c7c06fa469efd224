/*
 * Opens a bottom sheet that loads the app list in a coroutine and shows one row per app. The list
 * starts empty, so the sheet can open with no rows and fill in once loadPickerApps returns. The
 * load reruns only if the context changes.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalContext

/** A sheet listing the launchable apps; a pick reports the package name. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AppPickerSheet(onPick: (String) -> Unit, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val apps by produceState(emptyList<InstalledApp>(), context) { value = loadPickerApps(context) }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        LazyColumn {
            items(apps.size, contentType = appPickerContentTypeLookup(APP_PICKER_NO_KEY, apps), itemContent = appPickerRowItem(apps, onPick))
        }
    }
}

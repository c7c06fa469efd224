/*
 * Shows a bottom sheet for adding a centre shortcut: first a row that opens the app picker, then
 * one row per built-in from CenterShortcutCatalog. The two sheets take turns through one flag;
 * once it is set, this composable draws AppPickerSheet instead. That sheet's package pick is
 * wrapped as CenterShortcut.LaunchApp. Dismissing either sheet calls the same onDismiss.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.CenterShortcut
import com.zalnevio.expressivecutout.overlay.CenterShortcutCatalog

/**
 * The shortcuts the centre can add: an app, chosen in the app picker that replaces this sheet,
 * or one of the built-in actions and panels.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AddShortcutSheet(onPick: (CenterShortcut) -> Unit, onDismiss: () -> Unit) {
    var showAppPicker by remember { mutableStateOf(false) }
    // The early return keeps this sheet out of composition while the picker shows, so only one
    // sheet is open at a time. Nothing here clears the flag, so after a pick the picker stays
    // until the caller removes this composable.
    if (showAppPicker) {
        AppPickerSheet(onPick = { onPick(CenterShortcut.LaunchApp(it)) }, onDismiss = onDismiss)
        return
    }
    // Built-ins are fetched once while this sheet stays composed, not on every recomposition.
    val builtins = remember { CenterShortcutCatalog.builtins() }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Text(
            stringResource(R.string.center_add_shortcut),
            modifier = Modifier.padding(horizontal = 24.dp),
            style = MaterialTheme.typography.titleLarge,
        )
        LazyColumn {
            // The app row comes first, ahead of the built-ins, and only flips the flag.
            item(content = addShortcutAppRow { showAppPicker = true })
            items(
                builtins.size,
                contentType = addShortcutContentTypeLookup(ADD_SHORTCUT_NO_KEY, builtins),
                itemContent = addShortcutRowItem(builtins, onPick),
            )
        }
    }
}

package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.zalnevio.expressivecutout.data.CenterShortcut

/** What a centre shortcut is called: the app's label (its package until that is read) or the action's. */
@Composable
fun centerShortcutLabel(shortcut: CenterShortcut): String = when (shortcut) {
    is CenterShortcut.LaunchApp -> {
        val context = LocalContext.current
        val label by produceState(shortcut.packageName, shortcut.packageName) {
            value = AppLabelLoader(shortcut.packageName, context)()
        }
        label
    }
    is CenterShortcut.Global -> stringResource(shortcut.action.labelRes)
    is CenterShortcut.Panel -> stringResource(shortcut.panel.labelRes)
}

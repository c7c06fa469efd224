/*
 * Runs the given center shortcut through CenterShortcutExecutor with the controller's context,
 * after a fixed 260 ms suspending pause.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.core.CenterShortcutExecutor
import com.zalnevio.expressivecutout.data.CenterShortcut

import kotlinx.coroutines.delay

internal suspend fun IslandOverlayController.onCenterShortcut(shortcut: CenterShortcut) {
    // Short pause before running the shortcut.
    delay(260)
    CenterShortcutExecutor.execute(shortcut, context)
}

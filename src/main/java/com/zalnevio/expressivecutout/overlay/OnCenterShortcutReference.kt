/*
 * Unlike the other references, the call launches onCenterShortcut in the controller's scope, so
 * invoke returns before the handler finishes.
 */
package com.zalnevio.expressivecutout.overlay

import kotlinx.coroutines.launch

import com.zalnevio.expressivecutout.data.CenterShortcut

/** Invokable wrapper for [IslandOverlayController.onCenterShortcut]. */
internal class OnCenterShortcutReference(private val controller: IslandOverlayController) : (CenterShortcut) -> Unit {
    override fun invoke(shortcut: CenterShortcut) {
        controller.scope.launch { controller.onCenterShortcut(shortcut) }
    }
}

/*
 * Wraps onPickBuiltin and one built-in shortcut into a no-argument click handler.
 */
package com.zalnevio.expressivecutout.ui.screen

import com.zalnevio.expressivecutout.data.CenterShortcut

private fun addBuiltinClick(
    onPickBuiltin: (CenterShortcut) -> Unit,
    shortcut: CenterShortcut,
): () -> Unit =
    { onPickBuiltin(shortcut) }

/*
 * Builds the lazy-list item content for built-in shortcuts: each index is read from items and
 * drawn as an AddShortcutRow with the catalog icon and label.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zalnevio.expressivecutout.data.CenterShortcut
import com.zalnevio.expressivecutout.overlay.CenterShortcutCatalog

/**
 * The click lambda is remembered per onPickBuiltin and shortcut, so recompositions reuse it until
 * either changes.
 */
internal fun addShortcutRowItem(
    items: List<CenterShortcut>,
    onPickBuiltin: (CenterShortcut) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit =
    { index ->
        val shortcut = items[index]
        AddShortcutRow(
            CenterShortcutCatalog.iconFor(shortcut),
            centerShortcutLabel(shortcut),
            remember(onPickBuiltin, shortcut) { { onPickBuiltin(shortcut) } },
        )
    }

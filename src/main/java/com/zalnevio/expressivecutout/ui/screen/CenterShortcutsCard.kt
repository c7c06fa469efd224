/*
 * Renders the centre shortcut list as a card of rows and leaves every change to the caller. Each
 * row reports a move as a pair of indices or a removal as one index, and the add button only
 * signals a request. The card keeps no state of its own, so it always shows the list passed in on
 * the latest recomposition. Labels come from centerShortcutLabel and icons from
 * CenterShortcutCatalog.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.CenterShortcut
import com.zalnevio.expressivecutout.overlay.CenterShortcutCatalog

/** The centre's shortcuts in order, each movable up or down and removable, and a button to add one. */
@Composable
fun CenterShortcutsCard(
    shortcuts: List<CenterShortcut>,
    onAddShortcut: () -> Unit,
    onRemoveShortcut: (Int) -> Unit,
    onMoveShortcut: (Int, Int) -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(32.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.center_shortcuts_title), style = MaterialTheme.typography.titleMedium)
            // An empty list shows a hint where the rows would be, and the add button below is
            // still shown.
            if (shortcuts.isEmpty()) {
                Text(
                    stringResource(R.string.center_shortcuts_empty),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // The index each button reports is the row's position in this list as composed, so the
            // caller applies it to a list in the same order.
            shortcuts.forEachIndexed { index, shortcut ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The icon has no description because the label beside it already names the
                    // shortcut.
                    Icon(CenterShortcutCatalog.iconFor(shortcut), null, tint = MaterialTheme.colorScheme.primary)
                    Spacer(Modifier.width(12.dp))
                    // Weight 1 gives the label all the width left after the icon and the three
                    // buttons, which pushes the buttons to the row's end.
                    Text(centerShortcutLabel(shortcut), Modifier.weight(1f))
                    // Moving up reports (index, index - 1), so row 2 reports (2, 1). The first
                    // row's button is disabled, so -1 is never reported.
                    IconButton(onClick = { onMoveShortcut(index, index - 1) }, enabled = index > 0) {
                        Icon(Icons.Rounded.KeyboardArrowUp, stringResource(R.string.center_move_up))
                    }
                    // The last row's button is disabled, so the target never passes lastIndex.
                    // With a single shortcut, both arrows are off.
                    IconButton(onClick = { onMoveShortcut(index, index + 1) }, enabled = index < shortcuts.lastIndex) {
                        Icon(Icons.Rounded.KeyboardArrowDown, stringResource(R.string.center_move_down))
                    }
                    // Removal is always enabled and has no confirmation step.
                    IconButton(onClick = { onRemoveShortcut(index) }) {
                        Icon(Icons.Rounded.Close, stringResource(R.string.center_remove))
                    }
                }
            }
            TextButton(onClick = onAddShortcut) {
                Icon(Icons.Rounded.Add, null)
                Spacer(Modifier.width(8.dp))
                Text(stringResource(R.string.center_add_shortcut))
            }
        }
    }
}

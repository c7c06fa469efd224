/*
 * Lays out a call in the call-sized island as a single row: the app icon, the caller's title and
 * text, then the call buttons at their natural size.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.data.AppearanceSettings

/** A call in the call-sized island, expanded or not: the caller, then answer and hang-up. */
@Composable
internal fun CallNormalContent(event: IslandEvent, appearance: AppearanceSettings, onAction: (IslandAction) -> Unit) {
    Row(Modifier.fillMaxSize().padding(horizontal = 14.dp), verticalAlignment = Alignment.CenterVertically) {
        IslandIconView(event, Modifier.size(28.dp))
        // With weight 1f the text column takes only the width the icon and buttons leave, so a
        // long caller name is ellipsised and the buttons are not squeezed.
        Column(Modifier.weight(1f).padding(horizontal = 10.dp)) {
            Text(event.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (event.text.isNotEmpty()) Text(event.text, maxLines = 1)
        }
        // Arguments by position: scale 1, no padding, gap 8, spacing 12, visible, not expanded,
        // level 0, and no offset or z-index.
        CallButtons(event, 1f, 0, 0, 0, 0, 8, 12, true, appearance, false, 0, onAction, 0, 0, 0)
            .invoke(currentComposer, 0)
    }
}

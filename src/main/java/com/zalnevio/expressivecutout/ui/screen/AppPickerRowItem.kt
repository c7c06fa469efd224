/*
 * Builds the lazy-list item content for the app picker. Each index is read from items and drawn as
 * a full-width rounded row with the app's icon and its label. Tapping the row reports the app's
 * package name to onPick.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Clip comes before clickable so the press ripple stays inside the rounded corners. Padding comes
 * after clickable, so the padded area is tappable too. The click lambda is remembered per onPick
 * and app.
 */
internal fun appPickerRowItem(
    items: List<InstalledApp>,
    onPick: (String) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit =
    { index ->
        val app = items[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .clickable(onClick = remember(onPick, app) { { onPick(app.packageName) } })
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppIcon(app.packageName)
            Spacer(Modifier.width(14.dp))
            Text(
                app.label,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }

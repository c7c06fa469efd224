/*
 * Draws one app's card: a clickable header with icon, label and main switch, and beneath it an
 * animated row with the normal-only switch. The card is stateless. expanded, enabled and
 * normalOnly all come from the caller, and every interaction only calls back, so the caller
 * decides which card is open and stores the switch values. The shape comes in from outside so a
 * list can round each card by its position.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.R

/**
 * One app: its switch lets its notifications into the island; a click on the row unfolds the
 * normal-only switch (its notifications stay collapsed).
 */
@Composable
fun AppCard(
    app: InstalledApp,
    shape: Shape,
    enabled: Boolean,
    normalOnly: Boolean,
    expanded: Boolean,
    onToggleExpand: () -> Unit,
    onEnabledChange: (Boolean) -> Unit,
    onNormalOnlyChange: (Boolean) -> Unit,
) {
    // The 4dp bottom padding leaves a gap between stacked cards.
    Card(
        modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        // The whole header toggles expansion. The Switch handles its own taps, so flipping it does
        // not also expand the card.
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onToggleExpand).padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppIcon(app.packageName)
            Spacer(Modifier.width(14.dp))
            // weight(1f) gives the label the width left over. A long name ellipsizes on one line
            // instead of pushing the switch out.
            Text(app.label, Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
            Switch(checked = enabled, onCheckedChange = onEnabledChange)
        }
        // Visibility follows expanded only. The normal-only switch can be shown and changed while
        // the main switch is off.
        AnimatedVisibility(expanded) {
            Row(Modifier.padding(start = 16.dp, end = 12.dp, bottom = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(stringResource(R.string.apps_normal_only_title), style = MaterialTheme.typography.titleSmall)
                    Text(
                        stringResource(R.string.apps_normal_only_desc),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                Switch(checked = normalOnly, onCheckedChange = onNormalOnlyChange)
            }
        }
    }
}

/*
 * Builds the top level of the Settings tab as one grouped column of tappable cards, one for each
 * settings page. Each entry pairs a route with an icon and a title and subtitle string pair, and a
 * click passes that route to onOpen. Each card's position in the list picks its shape through
 * appGroupShape.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Apps
import androidx.compose.material.icons.rounded.Crop
import androidx.compose.material.icons.rounded.FormatPaint
import androidx.compose.material.icons.rounded.Interests
import androidx.compose.material.icons.rounded.RadioButtonUnchecked
import androidx.compose.material.icons.rounded.Widgets
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.R

/** The settings list: one entry per screen that exists. [onOpen] opens an entry's route. */
@Composable
internal fun SettingsListScreen(contentPadding: PaddingValues, onOpen: (SettingsRoute) -> Unit) {
    // The order of this list sets both the order on screen and each card's group shape. The first
    // card gets index 0, and with six entries the last gets index 5, which equals lastIndex.
    val entries = listOf(
        Triple(SettingsRoute.SizePosition, Icons.Rounded.Crop, R.string.customise_title to R.string.settings_size_subtitle),
        Triple(SettingsRoute.ShowsWhenEmpty, Icons.Rounded.RadioButtonUnchecked, R.string.behaviour_empty_pill to R.string.behaviour_empty_pill_desc),
        Triple(SettingsRoute.Background, Icons.Rounded.FormatPaint, R.string.appearance_background_color to R.string.settings_background_subtitle),
        Triple(SettingsRoute.DynamicTiles, Icons.Rounded.Widgets, R.string.dynamic_tiles_title to R.string.settings_dynamic_tiles_subtitle),
        Triple(SettingsRoute.Apps, Icons.Rounded.Apps, R.string.apps_title to R.string.settings_apps_subtitle),
        Triple(SettingsRoute.EventIcons, Icons.Rounded.Interests, R.string.icon_settings_title to R.string.settings_icons_subtitle),
    )
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(contentPadding)) {
        // Each Triple is destructured as route, icon and texts, where texts.first is the title
        // string resource and texts.second is the subtitle.
        entries.forEachIndexed { index, (route, icon, texts) ->
            SettingsEntry(icon, stringResource(texts.first), stringResource(texts.second), index, entries.lastIndex) { onOpen(route) }
        }
    }
}

/**
 * One card of the grouped list, shaped by its index and the last index.
 */
@Composable
private fun SettingsEntry(icon: ImageVector, title: String, subtitle: String, index: Int, lastIndex: Int, onClick: () -> Unit) {
    // Every card keeps 4dp of padding below it, the last one included.
    Card(
        modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
        shape = appGroupShape(index, lastIndex),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        // clickable comes before padding, so the tap area covers the 16dp padding as well as the
        // content.
        Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The icon has no content description because the title beside it carries the meaning.
            Icon(icon, null, tint = MaterialTheme.colorScheme.primary)
            Spacer(Modifier.width(16.dp))
            Column {
                Text(title, style = MaterialTheme.typography.titleMedium)
                Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}

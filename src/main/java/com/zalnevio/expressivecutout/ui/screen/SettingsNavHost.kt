package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.ui.AppViewModel
import com.zalnevio.expressivecutout.ui.pageTransition
import com.zalnevio.expressivecutout.ui.screen.tiles.MusicTileScreen

/**
 * The Settings tab: the list and the page each entry opens. Pages change with the stored page
 * transition, forward when the new route comes later in [SettingsRoute]. A page's back arrow
 * leads from the music tile to the tiles, and from every other page to the list.
 */
@Composable
internal fun SettingsNavHost(viewModel: AppViewModel) {
    var route by rememberSaveable { mutableStateOf(SettingsRoute.List) }
    val appearance by viewModel.appearance.collectAsStateWithLifecycle()
    val back = { route = if (route == SettingsRoute.DynamicTileDetail) SettingsRoute.DynamicTiles else SettingsRoute.List }
    AnimatedContent(
        targetState = route,
        transitionSpec = {
            pageTransition(appearance.pageTransitionStyle, if (targetState.ordinal > initialState.ordinal) 1 else -1)
        },
        label = "settingsRoute",
    ) { shown ->
        val padding = PaddingValues(16.dp)
        when (shown) {
            SettingsRoute.List -> SettingsListScreen(padding) { route = it }
            SettingsRoute.SizePosition ->
                SettingsPage(stringResource(R.string.customise_title), back) { SizePositionScreen(viewModel, padding) }
            SettingsRoute.DynamicTiles -> SettingsPage(stringResource(R.string.dynamic_tiles_title), back) {
                DynamicTilesScreen(viewModel, padding) { route = SettingsRoute.DynamicTileDetail }
            }
            SettingsRoute.DynamicTileDetail ->
                SettingsPage(stringResource(R.string.tile_music), back) { MusicTileScreen(viewModel, padding) }
            SettingsRoute.Apps -> SettingsPage(stringResource(R.string.apps_title), back) { AppsScreen(viewModel, padding) }
            SettingsRoute.ShowsWhenEmpty ->
                SettingsPage(stringResource(R.string.behaviour_empty_pill), back) { ShowsWhenEmptyScreen(viewModel, padding) }
            SettingsRoute.Background ->
                SettingsPage(stringResource(R.string.appearance_background_color), back) { BackgroundScreen(viewModel, padding) }
            SettingsRoute.EventIcons ->
                SettingsPage(stringResource(R.string.icon_settings_title), back) { EventIconsScreen(viewModel, padding) }
            // These routes have no screen, so the list offers no entry that leads here;
            // EventDetail is shown inside the event icons' family sheet.
            else -> Unit
        }
    }
}

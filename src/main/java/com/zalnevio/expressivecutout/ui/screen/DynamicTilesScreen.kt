package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalnevio.expressivecutout.core.DynamicTile
import com.zalnevio.expressivecutout.ui.AppViewModel

/**
 * One switch per live tile. Only the music tile has a page of its own, so a click on its row
 * opens it ([onOpenMusic]); a click on another row flips its switch.
 */
@Composable
internal fun DynamicTilesScreen(viewModel: AppViewModel, contentPadding: PaddingValues, onOpenMusic: () -> Unit) {
    val enabled by viewModel.tileEnabled.collectAsStateWithLifecycle()
    val tiles = DynamicTile.entries.mapIndexed { index, tile ->
        val checked = enabled[tile] ?: true
        SettingsSwitchTileLambda(
            appGroupShape(index, DynamicTile.entries.lastIndex),
            stringResource(tile.labelRes),
            stringResource(tile.descRes),
            checked,
            { viewModel.setTileEnabled(tile, it) },
            if (tile == DynamicTile.MUSIC) onOpenMusic else { { viewModel.setTileEnabled(tile, !checked) } },
            {},
            index,
            DynamicTile.entries.size,
        )
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(contentPadding)) {
        tiles.forEach { it() }
    }
}

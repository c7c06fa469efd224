/*
 * Shows the music tile's settings from the model's musicSettings flow: a switch for album-art
 * rotation, a switch for the album-art stroke, and then the stroke colour content, which appears
 * only while the stroke is on. Each row pairs a title and description string id with its current
 * value and a setter built on the model. The rows are built first, then invoked in order inside
 * one scrolling column.
 */
package com.zalnevio.expressivecutout.ui.screen.tiles

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.ui.AppViewModel
import com.zalnevio.expressivecutout.ui.screen.SettingsSwitchTileLambda
import com.zalnevio.expressivecutout.ui.screen.appGroupShape

/** The music tile's page: rotating album art, and a stroke round it whose colour shows while it is on. */
@Composable
internal fun MusicTileScreen(viewModel: AppViewModel, contentPadding: PaddingValues) {
    val settings = viewModel.musicSettings.collectAsStateWithLifecycle()
    // Keyed on the model, so both setters survive recomposition and are rebuilt only when the
    // model changes.
    val rotate = remember(viewModel) { MusicRotateAlbumArtSetter(viewModel) }
    val stroke = remember(viewModel) { MusicAlbumArtStrokeSetter(viewModel) }
    // A click calls the row's setter with the opposite of the shown value, so with rotateAlbumArt
    // false, clicking the first row calls rotate(true).
    val rows = listOf(
        Triple(R.string.music_rotate_art_title to R.string.music_rotate_art_desc, settings.value.rotateAlbumArt, rotate),
        Triple(R.string.music_art_stroke_title to R.string.music_art_stroke_desc, settings.value.albumArtStroke, stroke),
    ).mapIndexed { index, (texts, checked, set) ->
        SettingsSwitchTileLambda(
            appGroupShape(index, 1), stringResource(texts.first), stringResource(texts.second), checked, set,
            { set(!checked) }, {}, index, 2,
        )
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(contentPadding)) {
        rows.forEach { it() }
        AnimatedVisibility(settings.value.albumArtStroke) {
            // Unlike the remembered setters, this object is built anew on every recomposition of
            // this block.
            with(MusicAlbumArtStrokeColorContent(viewModel, settings)) { invoke() }
        }
    }
}

/*
 * Supplies the album-art stroke colour picker as an AnimatedVisibilityScope extension, so an
 * instance can serve as the content of an animated visibility block.
 */
package com.zalnevio.expressivecutout.ui.screen.tiles

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.MusicTileSettings
import com.zalnevio.expressivecutout.ui.AppViewModel
import com.zalnevio.expressivecutout.ui.components.ColorPickerCard

internal class MusicAlbumArtStrokeColorContent(
    private val viewModel: AppViewModel,
    private val settings: State<MusicTileSettings>,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Reading settings.value here makes the picker recompose whenever the music settings State
        // changes. A chosen colour goes straight to the view model, and MUSIC_ACCENT is shown as
        // the default colour.
        ColorPickerCard(
            title = stringResource(R.string.music_art_stroke_color),
            selectedColor = settings.value.albumArtStrokeColor,
            onColorSelected = viewModel::setMusicAlbumArtStrokeColor,
            defaultDisplayColor = MUSIC_ACCENT,
            topPadding = 4.dp,
            defaultLabel = stringResource(R.string.music_default_accent),
        )
    }
}

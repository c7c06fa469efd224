package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.MusicButtonStyle

/**
 * The settings used when rendering the media player tile: album art display, controls,
 * progress and button styles.
 */
data class MediaTileOptions(
    val showAlbumArt: Boolean,
    val rotateAlbumArt: Boolean,
    val albumArtStroke: Boolean = false,
    val albumArtStrokeColor: CutoutColor? = null,
    val showControls: Boolean,
    val showProgress: Boolean = false,
    val skipStyle: MusicButtonStyle = MusicButtonStyle.DEFAULT,
    val playPauseStyle: MusicButtonStyle = MusicButtonStyle.DEFAULT,
)

package com.zalnevio.expressivecutout.data

/** The music tile's options; each default is what an empty store reads as. */
data class MusicTileSettings(
    val expandOnPlay: Boolean = false,
    val showAlbumArt: Boolean = true,
    val rotateAlbumArt: Boolean = false,
    val albumArtStroke: Boolean = false,
    val albumArtStrokeColor: CutoutColor? = null,
    val showControls: Boolean = true,
    val showProgress: Boolean = true,
    val skipStyle: MusicButtonStyle = MusicButtonStyle.DEFAULT,
    val playPauseStyle: MusicButtonStyle = MusicButtonStyle.DEFAULT,
    /** False hides the tile while the player app itself is in front. */
    val visibleInPlayer: Boolean = false,
)

/*
 * Adapts the view model's rotate-album-art toggle to a plain Boolean callback by forwarding each
 * value it receives.
 */
package com.zalnevio.expressivecutout.ui.screen.tiles

import com.zalnevio.expressivecutout.ui.AppViewModel

internal class MusicRotateAlbumArtSetter(
    private val viewModel: AppViewModel,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        viewModel.setMusicRotateAlbumArt(enabled)
    }
}

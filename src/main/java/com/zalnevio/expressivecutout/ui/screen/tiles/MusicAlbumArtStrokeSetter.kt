/*
 * Adapts the view model's album-art stroke toggle to a plain Boolean callback by forwarding each
 * value it receives.
 */
package com.zalnevio.expressivecutout.ui.screen.tiles

import com.zalnevio.expressivecutout.ui.AppViewModel

internal class MusicAlbumArtStrokeSetter(
    private val viewModel: AppViewModel,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        viewModel.setMusicAlbumArtStroke(enabled)
    }
}

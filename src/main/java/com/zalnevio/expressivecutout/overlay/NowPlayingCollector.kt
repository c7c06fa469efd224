package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.core.NowPlaying
import kotlinx.coroutines.flow.FlowCollector

internal class NowPlayingCollector(
    private val controller: IslandOverlayController
) : FlowCollector<NowPlaying?> {
    override suspend fun emit(value: NowPlaying?) {
        // A null value and a paused one both count as not playing.
        controller.musicPlaying = value?.isPlaying == true
        // This runs after the flag update so that pruning sees the new state.
        controller.pruneSatellite()
        // The cached music event is dropped only when no media exists, not on pause.
        if (value == null) controller.lastMusicEvent = null
        // React to playback changing mid-overlay: hold an active music
        // overlay open while playing, or allow it to dismiss when playback
        // stops. Only a live music overlay is touched, so this stays quiet in
        // preview or for any other event kind.
        controller.applyPlayerAppVisibility()
        if (!controller.previewPinned && controller.currentEvent.value?.media != null) {
            if (controller.musicPlaying) {
                // Playing — hold the overlay open.
                controller.dismissJob?.cancel()
            } else {
                // Paused / stopped — allow the normal auto-dismiss.
                controller.scheduleDismiss()
            }
        }
    }
}

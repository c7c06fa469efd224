package com.zalnevio.expressivecutout.core

/**
 * Something the island may show. The notification listener, the overlay's host service and the
 * settings app emit these on [IslandEventBus]; the overlay resolves each into an island event.
 */
sealed interface CutoutSignal {
    /**
     * A posted notification. [key] is its listener key, so a re-post of the same key updates the
     * island in place. [isSilent] is set below the default importance.
     */
    data class Notification(
        val key: String?,
        val packageName: String,
        val notification: android.app.Notification,
        val isSilent: Boolean,
    ) : CutoutSignal

    /** A player started playing or changed track. */
    data class Music(val nowPlaying: NowPlaying) : CutoutSignal

    /** A call rang or changed state. */
    data class Call(val call: OnCall) : CutoutSignal

    /** A timer or stopwatch started. */
    data class Timer(val timer: RunningTimer) : CutoutSignal

    /** The assistant's session started ([active]) or ended. */
    data class Assistant(val active: Boolean) : CutoutSignal

    /** A system event from a broadcast, or a preview from the settings app. */
    data class System(val payload: SystemEventPayload) : CutoutSignal {
        val type: SystemEventType get() = payload.type
    }
}

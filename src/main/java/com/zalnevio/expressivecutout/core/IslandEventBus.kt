package com.zalnevio.expressivecutout.core

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Carries [CutoutSignal]s from their sources to the island overlay. */
object IslandEventBus {
    private val flow = MutableSharedFlow<CutoutSignal>(extraBufferCapacity = 64)

    /** The signals in the order they were emitted, for the overlay to collect. */
    val signals: SharedFlow<CutoutSignal> = flow.asSharedFlow()

    /**
     * Never suspends, so a click handler or a broadcast receiver can call it. With no overlay
     * running nothing collects, and the signal is dropped.
     */
    fun emit(signal: CutoutSignal) {
        flow.tryEmit(signal)
    }
}

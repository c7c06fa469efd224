package com.zalnevio.expressivecutout.overlay

/** The island's two slots right after a system event replaced its counterpart in one of them. */
internal data class SystemEventSlotTransition(val slots: Slots) {
    data class Slots(val main: IslandEvent?, val satellite: IslandEvent?)
}

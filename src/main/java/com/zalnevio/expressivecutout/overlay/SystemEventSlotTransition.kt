package com.zalnevio.expressivecutout.overlay

/** The island's satellite slot right after a system event replaced its counterpart there. */
internal data class SystemEventSlotTransition(val slots: Slots) {
    data class Slots(val satellite: IslandEvent?)
}

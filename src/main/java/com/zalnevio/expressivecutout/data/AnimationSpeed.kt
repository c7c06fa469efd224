package com.zalnevio.expressivecutout.data

/** Scales the island's animation timing. Stored by name. */
enum class AnimationSpeed { SLOW, DEFAULT, FAST }

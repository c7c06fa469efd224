package com.zalnevio.expressivecutout.data

/** How far the island's springs overshoot. Stored by name. */
enum class AnimationBounce { SMALL, NORMAL, BIG }

package com.zalnevio.expressivecutout.data

/** How the island morphs: springy expressive motion or plain easing. Stored by name. */
enum class AnimationStyle { EXPRESSIVE, EASE }

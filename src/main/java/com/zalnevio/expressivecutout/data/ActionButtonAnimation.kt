package com.zalnevio.expressivecutout.data

/** How a pressed action button reacts: it scales, or it expands. Stored by name. */
enum class ActionButtonAnimation { SCALE, EXPAND }

package com.zalnevio.expressivecutout.overlay

/** Keeps the dots next to the pill's start clear of its rounded end. */
internal fun permissionDotStartInsetDp(heightDp: Int): Int = heightDp / 3

/** Keeps the dots next to the pill's end clear of its rounded end. */
internal fun permissionDotEndInsetDp(heightDp: Int): Int = heightDp / 3

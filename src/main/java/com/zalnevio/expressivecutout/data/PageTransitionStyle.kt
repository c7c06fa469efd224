package com.zalnevio.expressivecutout.data

/** How swiping between pages animates. */
enum class PageTransitionStyle { FADE, SLIDE }

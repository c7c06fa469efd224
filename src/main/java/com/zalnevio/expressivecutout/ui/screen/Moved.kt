package com.zalnevio.expressivecutout.ui.screen

/** A copy with the element at [from] moved to [to]; the others keep their order. */
fun <T> List<T>.moved(from: Int, to: Int): List<T> = toMutableList().apply { add(to, removeAt(from)) }

/*
 * Pairs a collapsed and an expanded island size, each defaulting to a fixed preset.
 */
package com.zalnevio.expressivecutout.data

data class IslandLayout(
    val collapsed: IslandDimensions = DEFAULT_COLLAPSED,
    val expanded: IslandDimensions = DEFAULT_EXPANDED
) {
    companion object {
        val DEFAULT_COLLAPSED = IslandDimensions(
            38,
            34,
            0,
            6,
            17, 17, 17, 17,
            48
        )

        val DEFAULT_EXPANDED = IslandDimensions(
            90,
            108,
            0,
            6,
            30, 30, 30, 30,
            48
        )

        /**
         * Declared after both presets so they are already set when this constructor call reads
         * them.
         */
        val DEFAULT = IslandLayout()
    }
}

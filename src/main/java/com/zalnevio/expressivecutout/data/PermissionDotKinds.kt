package com.zalnevio.expressivecutout.data

/** Which permission-privacy dot kinds are enabled. */
data class PermissionDotKinds(
    val location: Boolean = true,
    val camera: Boolean = true,
    val microphone: Boolean = true,
) {
    /**
     * False only when all three dot kinds are disabled.
     */
    val any: Boolean get() = location || camera || microphone
}

/*
 * Four modes, in fixed declaration order, for horizontal cutout display.
 */
package com.zalnevio.expressivecutout.data

/** Controls horizontal-cutout behaviour. */
enum class HorizontalCutoutMode {
    HIDDEN,
    NORMAL_ONLY,
    STICK_TO_CAMERA,
    CENTER,
}

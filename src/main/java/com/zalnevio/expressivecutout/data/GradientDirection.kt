/*
 * Lists the three directions a gradient can run.
 */
package com.zalnevio.expressivecutout.data

enum class GradientDirection { VERTICAL, DIAGONAL, HORIZONTAL }

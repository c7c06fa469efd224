/*
 * Two values, LEFT and RIGHT, for a satellite's side.
 */
package com.zalnevio.expressivecutout.data

enum class SatellitePosition {
    LEFT,
    RIGHT
}

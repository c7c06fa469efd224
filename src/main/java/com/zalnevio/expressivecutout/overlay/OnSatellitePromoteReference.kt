/*
 * Each invocation calls onSatellitePromote on the held controller synchronously; the wrapper keeps
 * no state besides the controller.
 */
package com.zalnevio.expressivecutout.overlay

/** Invokable wrapper for [IslandOverlayController.onSatellitePromote]. */
internal class OnSatellitePromoteReference(private val controller: IslandOverlayController) : () -> Unit {
    override fun invoke() {
        controller.onSatellitePromote()
    }
}

/*
 * Each call synchronously runs onEmptyClick on the held controller and returns Unit.
 */
package com.zalnevio.expressivecutout.overlay

/** Invokable wrapper for [IslandOverlayController.onEmptyClick]. */
internal class OnEmptyClickReference(private val controller: IslandOverlayController) : () -> Unit {
    override fun invoke() {
        controller.onEmptyClick()
    }
}

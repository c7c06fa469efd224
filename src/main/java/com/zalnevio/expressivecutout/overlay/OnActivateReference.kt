/*
 * A no-argument function object whose call does nothing but invoke onActivate on the held
 * controller.
 */
package com.zalnevio.expressivecutout.overlay

/** Invokable wrapper for [IslandOverlayController.onActivate]. */
internal class OnActivateReference(private val controller: IslandOverlayController) : () -> Unit {
    override fun invoke() {
        controller.onActivate()
    }
}

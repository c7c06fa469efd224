/*
 * Forwards the expanded flag it receives, true or false, unchanged to the controller's
 * onExpandedChanged handler.
 */
package com.zalnevio.expressivecutout.overlay

/** Invokable wrapper for [IslandOverlayController.onExpandedChanged]. */
internal class OnExpandedChangedReference(private val controller: IslandOverlayController) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        controller.onExpandedChanged(expanded)
    }
}

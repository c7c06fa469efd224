/*
 * A function object of type (IslandAction) -> Unit that passes each action unchanged to the
 * controller.
 */
package com.zalnevio.expressivecutout.overlay

/** Invokable wrapper for [IslandOverlayController.onAction]. */
internal class OnActionReference(private val controller: IslandOverlayController) : (IslandAction) -> Unit {
    override fun invoke(action: IslandAction) {
        controller.onAction(action)
    }
}

/*
 * A no-argument function object; each invocation calls onDismiss on the held controller
 * synchronously.
 */
package com.zalnevio.expressivecutout.overlay

/** Invokable wrapper for [IslandOverlayController.onDismiss]. */
internal class OnDismissReference(private val controller: IslandOverlayController) : () -> Unit {
    override fun invoke() {
        controller.onDismiss()
    }
}

/*
 * Passes the received active flag through unchanged to onReplyActive on the held controller,
 * synchronously.
 */
package com.zalnevio.expressivecutout.overlay

/** Invokable wrapper for [IslandOverlayController.onReplyActive]. */
internal class OnReplyActiveReference(private val controller: IslandOverlayController) : (Boolean) -> Unit {
    override fun invoke(active: Boolean) {
        controller.onReplyActive(active)
    }
}

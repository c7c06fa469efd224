/*
 * Forwards both the action and the reply text, in the same order, to the controller's onReply.
 */
package com.zalnevio.expressivecutout.overlay

/** Invokable wrapper for [IslandOverlayController.onReply]. */
internal class OnReplyReference(private val controller: IslandOverlayController) : (IslandAction, String) -> Unit {
    override fun invoke(action: IslandAction, text: String) {
        controller.onReply(action, text)
    }
}

package com.zalnevio.expressivecutout.overlay

import android.content.res.Configuration
import com.zalnevio.expressivecutout.data.BehaviourSettings
import com.zalnevio.expressivecutout.data.HorizontalCutoutMode
import kotlinx.coroutines.flow.FlowCollector

internal class PreviewPinCollector(
    private val controller: IslandOverlayController
) : FlowCollector<Pair<Boolean, Boolean>> {
    override suspend fun emit(pair: Pair<Boolean, Boolean>) {
        // The first flag pins the preview, and the second requests the expanded layout.
        val (pinned, expanded) = pair
        controller.previewPinned = pinned
        controller.previewExpanded = expanded
        val behaviour: BehaviourSettings = controller.behaviourState.value

        // Horizontal orientation is limited to the collapsed pill. In
        // landscape, ignore the requested expanded mode.
        val forceCollapsedInLandscape =
            controller.currentOrientation == Configuration.ORIENTATION_LANDSCAPE &&
            (behaviour.horizontalCutoutMode == HorizontalCutoutMode.NORMAL_ONLY ||
                behaviour.horizontalCutoutMode == HorizontalCutoutMode.STICK_TO_CAMERA)
        // For example, landscape with NORMAL_ONLY and expanded true gives false.
        val effectiveExpanded = expanded && !forceCollapsedInLandscape

        if (pinned) {
            // A pinned preview cancels any pending auto-dismiss.
            controller.dismissJob?.cancel()
            controller.forcedExpanded.value = effectiveExpanded
            controller.expanded = effectiveExpanded
            // The preview event replaces whatever event was shown.
            controller.currentEvent.value = controller.getPreviewEvent()
        } else {
            // Unpin. Reset to the collapsed pill and clear the forced
            // state, unless landscape keeps it forced collapsed.
            controller.forcedExpanded.value = if (forceCollapsedInLandscape) false else null
            controller.expanded = false
            // Unpinning clears whatever event was shown, including a real one.
            controller.currentEvent.value = null
        }
        // Not touchable while pinned, nor when no event is shown and the
        // empty pill is hidden or the cutout is disabled.
        val empty = controller.currentEvent.value == null &&
            (!behaviour.showsWhenEmpty || !behaviour.cutoutEnabled)
        // For example, unpinned with no event, the empty pill shown and the cutout enabled is
        // touchable.
        controller.setTouchable(!(pinned || empty))
        // The resize comes last, after the event and expansion state are settled.
        controller.syncWindowSize()
    }
}

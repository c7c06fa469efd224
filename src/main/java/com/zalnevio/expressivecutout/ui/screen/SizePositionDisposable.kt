/*
 * Cleanup returned from a DisposableEffect: it detaches the lifecycle observer and clears the
 * shared IslandPreviewBus preview flags.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.zalnevio.expressivecutout.core.IslandPreviewBus

class SizePositionDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        // The observer is detached first, so it receives no further lifecycle events once the
        // effect leaves composition.
        lifecycleOwner.lifecycle.removeObserver(observer)
        IslandPreviewBus.active = false
        IslandPreviewBus.expandedPreview = false
    }
}

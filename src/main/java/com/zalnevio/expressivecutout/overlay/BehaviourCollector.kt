/*
 * Writes each behaviour settings emission into the controller's behaviourState, and only
 * afterwards calls applyLockVisibility.
 */
package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.data.BehaviourSettings

import kotlinx.coroutines.flow.FlowCollector

internal class BehaviourCollector(private val controller: IslandOverlayController) : FlowCollector<BehaviourSettings> {
    override suspend fun emit(value: BehaviourSettings) {
        controller.behaviourState.value = value; controller.applyLockVisibility()
    }
}

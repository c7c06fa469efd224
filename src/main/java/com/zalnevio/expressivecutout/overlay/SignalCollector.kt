/*
 * Turns each incoming CutoutSignal into an IslandEvent and applies it to the state it shares with
 * IslandOverlayController. A signal first goes through filters: disabled event types, tiles and
 * apps, and silent notifications. Its initial expansion then comes from the orientation, the
 * per-app rules and the auto-expand setting for its kind, and the resolver builds the event. While
 * the overlay is hidden, the collector only updates the controller's remembered state. Otherwise
 * the event either refreshes a matching notification in place or replaces the current event, which
 * is demoted to the satellite slot, and the collector then sets the active flags and the dismissal
 * timing.
 */
package com.zalnevio.expressivecutout.overlay

import android.content.res.Configuration
import com.zalnevio.expressivecutout.core.CutoutSignal
import com.zalnevio.expressivecutout.core.DynamicTile
import com.zalnevio.expressivecutout.core.SystemEventType
import com.zalnevio.expressivecutout.data.HorizontalCutoutMode

import kotlinx.coroutines.flow.FlowCollector

internal class SignalCollector(
    private val controller: IslandOverlayController
) : FlowCollector<CutoutSignal> {

    override suspend fun emit(signal: CutoutSignal) {
        // Drop signals whose event type, tile or source app the user disabled.
        if (signal is CutoutSignal.System && controller.eventEnabled[signal.type] == false) return
        // A signal is dropped only when its key maps explicitly to false. A missing key gives
        // null, and null lets the signal through.
        if (signal is CutoutSignal.Music && controller.tileEnabled[DynamicTile.MUSIC] == false) return
        if (signal is CutoutSignal.Call && controller.tileEnabled[DynamicTile.PHONE] == false) return
        if (signal is CutoutSignal.Timer && controller.tileEnabled[DynamicTile.TIMER] == false) return
        if (signal is CutoutSignal.Assistant && controller.tileEnabled[DynamicTile.ASSISTANT] == false) return
        val srcPkg = controller.sourcePackage(signal)
        // The same source package also decides the normal-only collapsing further down.
        if (srcPkg in controller.disabledApps) return
        if (signal is CutoutSignal.Notification &&
            controller.behaviourState.value.ignoreSilentNotifications &&
            signal.isSilent
        ) return
        // Assistant deactivation — instant teardown.
        if (signal is CutoutSignal.Assistant && !signal.active) {
            controller.assistantActive = false
            controller.lastAssistantEvent = null
            // The island is dismissed only if the event on screen carries assistant content.
            // Otherwise that content stays up and only the assistant state is reset.
            if (controller.currentEvent.value?.assistant != null) {
                controller.dismissIsland()
            }
            return
        }

        val isLandscape = controller.currentOrientation ==
            Configuration.ORIENTATION_LANDSCAPE
        // In landscape, the NORMAL_ONLY and STICK_TO_CAMERA modes both count as normal-only. This
        // blocks auto-expansion and later forces the island collapsed.
        val onlyOnNormal = isLandscape &&
            (controller.behaviourState.value.horizontalCutoutMode ==
                HorizontalCutoutMode.NORMAL_ONLY ||
                controller.behaviourState.value.horizontalCutoutMode ==
                HorizontalCutoutMode.STICK_TO_CAMERA)

        // Because this when is an expression with no else branch, it must cover every signal kind,
        // so any new kind needs its own auto-expand rule here.
        val autoExpand = when (signal) {
            is CutoutSignal.Notification -> controller.behaviourState.value.notificationsAutoExpand
            is CutoutSignal.Music -> controller.musicSettings.expandOnPlay
            is CutoutSignal.Call -> false
            is CutoutSignal.Timer -> false
            is CutoutSignal.Assistant -> controller.assistantSettings.displayAnswerInCutout
            is CutoutSignal.System -> false
        }

        val autoCollapsedForApp = srcPkg in controller.normalOnlyApps
        // Example: a notification in portrait, from an app not in normalOnlyApps and with
        // notificationsAutoExpand on, gives true. The same notification in landscape under
        // NORMAL_ONLY, or from a normal-only app, gives false.
        val initialExpanded = !onlyOnNormal && !autoCollapsedForApp && autoExpand

        // The resolver's result is copied so that the two expansion flags computed above replace
        // whatever values it set.
        val event = controller.resolver.resolve(
            signal, controller.customIcons,
            musicSettings = controller.musicSettings,
            phoneSettings = controller.phoneSettings,
            timerSettings = controller.timerSettings,
            assistantSettings = controller.assistantSettings,
            dynamicColor = controller.eventDynamicColor,
            dynamicColorRole = controller.eventDynamicColorRole,
            dynamicColorOpacity = controller.eventDynamicColorOpacity,
            animatedIcons = controller.eventAnimatedIcons,
            animatedIconLoops = controller.eventAnimatedIconLoops,
            eventColors = controller.eventColors,
            preferAppIconColors = controller.appearanceState.value.preferDynamicIconColor
        ).copy(
            initiallyExpanded = initialExpanded,
            autoCollapsedByApp = autoCollapsedForApp
        )

        // Overlay is hidden — only record the event state so it can be restored later.
        if (controller.overlayHidden) {
            // With the cutout disabled, nothing is saved or flagged while the overlay is hidden.
            if (!controller.behaviourState.value.cutoutEnabled) return
            // Every signal that passes the filters overwrites the saved event, including
            // notifications and assistant signals.
            controller.savedEventBeforeHide = event
            when (signal) {
                is CutoutSignal.Music -> {
                    controller.musicPlaying = true
                    controller.lastMusicEvent = event
                }
                is CutoutSignal.Call -> {
                    controller.callActive = true
                    controller.lastCallEvent = event
                }
                is CutoutSignal.Timer -> {
                    controller.timerActive = true
                    controller.lastTimerEvent = event
                }
                is CutoutSignal.System -> when (signal.type) {
                    SystemEventType.DEVICE_LOCKED -> {
                        controller.isDeviceLocked = true
                        controller.lastLockEvent = event
                    }
                    SystemEventType.DEVICE_UNLOCKED -> {
                        // Unlocking while hidden clears the lock flag and the lock event, in the
                        // same way as the visible path below.
                        controller.isDeviceLocked = false
                        controller.lastLockEvent = null
                    }
                    else -> Unit
                }
                is CutoutSignal.Notification,
                is CutoutSignal.Assistant -> Unit
            }
            return
        }

        if (!controller.behaviourState.value.cutoutEnabled) return

        if (signal is CutoutSignal.System) {
            // A true result means replaceSystemEventIfNeeded has already handled the system event,
            // so the normal replacement below must not run.
            if (controller.replaceSystemEventIfNeeded(signal.type, event)) return
        }

        val currentDynamic = controller.currentEvent.value

        // A notification with the same key as the one on screen updates it in place. It keeps the
        // old id, so id comparisons still match, nothing is demoted and only the dismiss timer
        // restarts.
        if (signal is CutoutSignal.Notification && signal.key != null &&
            currentDynamic?.notificationKey != null &&
            currentDynamic.notificationKey == signal.key
        ) {
            controller.currentEvent.value = event.copy(
                id = currentDynamic.id
            )
            controller.syncWindowSize()
            controller.scheduleDismiss()
            return
        }

        controller.restoreSlotsOnCollapse = false
        // The previous event and its deadline go to demoteToSatellite before they are overwritten.
        // The deadline is then cleared, so the new event starts without one.
        controller.demoteToSatellite(
            currentDynamic,
            event,
            controller.currentDeadlineMs
        )
        controller.currentDeadlineMs = null
        controller.currentSystemEventType =
            if (signal is CutoutSignal.System) signal.type else null
        // Normal-only landscape forces the collapsed state. Any other case clears a forced state.
        controller.forcedExpanded.value = if (onlyOnNormal) false else null
        controller.expanded = initialExpanded
        controller.currentEvent.value = event
        controller.syncWindowSize()

        // Ongoing kinds cancel any pending dismiss job: music, call, timer, assistant and a device
        // lock. One-shot kinds schedule a new dismissal instead.
        when (signal) {
            is CutoutSignal.Music -> {
                controller.musicPlaying = true
                controller.lastMusicEvent = event
                controller.dismissJob?.cancel()
            }
            is CutoutSignal.Call -> {
                controller.callActive = true
                controller.lastCallEvent = event
                controller.dismissJob?.cancel()
            }
            is CutoutSignal.Timer -> {
                controller.timerActive = true
                controller.lastTimerEvent = event
                controller.dismissJob?.cancel()
            }
            is CutoutSignal.Assistant -> {
                controller.assistantActive = true
                // This reads currentEvent back, and at this point it holds the event just assigned
                // above.
                controller.lastAssistantEvent = controller.currentEvent.value
                controller.dismissJob?.cancel()
            }
            is CutoutSignal.System -> {
                when (signal.type) {
                    SystemEventType.DEVICE_LOCKED -> {
                        controller.isDeviceLocked = true
                        controller.lastLockEvent = event
                        controller.dismissJob?.cancel()
                    }
                    SystemEventType.DEVICE_UNLOCKED -> {
                        controller.isDeviceLocked = false
                        controller.lastLockEvent = null
                        controller.scheduleDismiss()
                    }
                    else -> controller.scheduleDismiss()
                }
            }
            is CutoutSignal.Notification -> controller.scheduleDismiss()
        }

        // The event is applied first and hidden afterwards, so the playing or active flag and the
        // last event are still recorded when the player or phone app hides the island.
        if (signal is CutoutSignal.Music && controller.shouldHideForPlayerApp()) {
            controller.playerAppHidden = true
            controller.currentEvent.value = null
            controller.removeOverlay()
        }

        // Unlike the player case, this keeps the overlay. It clears both forced and manual
        // expansion and resizes the window instead of removing it.
        if (signal is CutoutSignal.Call && controller.shouldHideForPhoneApp()) {
            controller.phoneAppHidden = true
            controller.forcedExpanded.value = null
            controller.expanded = false
            controller.currentEvent.value = null
            controller.syncWindowSize()
        }
    }
}

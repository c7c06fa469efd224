package com.zalnevio.expressivecutout.service

import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.database.ContentObserver
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.accessibility.AccessibilityEvent
import com.zalnevio.expressivecutout.core.SystemEventType
import com.zalnevio.expressivecutout.overlay.IslandOverlayController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Hosts the island. An accessibility service may draw a [IslandOverlayController] window over every
 * app without a permission, run global actions for the centre shortcuts and see which app is in
 * front. It also feeds the system broadcasts into the island.
 */
class IslandAccessibilityService : AccessibilityService() {
    private val foregroundPackage = MutableStateFlow<String?>(null)
    private val handler = Handler(Looper.getMainLooper())
    private val receiver = SystemEventReceiver { type ->
        // The lock state is set here too, as a disabled lock event never reaches the collector;
        // the visibility follows once the collector has applied the signal.
        if (type == SystemEventType.DEVICE_LOCKED || type == SystemEventType.DEVICE_UNLOCKED) {
            controller?.isDeviceLocked = type == SystemEventType.DEVICE_LOCKED
            handler.post { controller?.applyLockVisibility() }
        }
    }

    private val adbWifiObserver = object : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) = receiver.onAdbWifiChanged(this@IslandAccessibilityService)
    }

    /** The island while the service is connected. */
    internal var controller: IslandOverlayController? = null
        private set

    public override fun onServiceConnected() {
        controller = IslandOverlayController(this, foregroundPackage.filterNotNull()).also { it.start() }
        register(SystemEventReceiver.FILTER)
        register(SystemEventReceiver.MEDIA_FILTER)
        // Wireless debugging has no broadcast: its setting is watched, and read once now for its edges.
        contentResolver.registerContentObserver(Settings.Global.getUriFor(SystemEventReceiver.ADB_WIFI_ENABLED), false, adbWifiObserver)
        receiver.onAdbWifiChanged(this)
    }

    // System broadcasts come from outside the app, so the receiver is exported.
    private fun register(filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(receiver, filter)
        }
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            event.packageName?.let { foregroundPackage.value = it.toString() }
        }
    }

    override fun onInterrupt() = Unit

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        controller?.let {
            it.currentOrientation = newConfig.orientation
            it.applyLockVisibility()
            it.syncWindowSize()
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        disconnect()
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        disconnect()
        super.onDestroy()
    }

    private fun disconnect() {
        val controller = controller ?: return
        this.controller = null
        unregisterReceiver(receiver)
        contentResolver.unregisterContentObserver(adbWifiObserver)
        controller.stop()
    }
}

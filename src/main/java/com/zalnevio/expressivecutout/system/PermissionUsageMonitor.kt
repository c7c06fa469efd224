/*
 * Builds a cold flow that registers three system callbacks on the main looper each time it is
 * collected. It sends a new PermissionUsage whenever one of them reports. Each callback copies the
 * last published value and changes only its own field, so the three sensors merge into one
 * snapshot. No value is sent until a callback fires, and ending the collection unregisters all
 * three.
 */
package com.zalnevio.expressivecutout.system

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.location.GnssStatus
import android.location.LocationManager
import android.media.AudioManager
import android.media.AudioRecordingConfiguration
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Watches for any app using the camera, the microphone or location, through the callbacks open to
 * every app: camera availability, the active recordings and the GNSS engine starting and stopping.
 */
class PermissionUsageMonitor(private val context: Context) {
    val usage: Flow<PermissionUsage> = callbackFlow {
        // Every callback is delivered on handler's main thread, so these two are read and written
        // on one thread.
        var usage = PermissionUsage()
        val camerasInUse = mutableSetOf<String>()
        fun publish(next: PermissionUsage) {
            usage = next
            // trySend does not suspend, which the callbacks cannot do.
            trySend(next)
        }
        val handler = Handler(Looper.getMainLooper())

        val cameras = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val cameraCallback = object : CameraManager.AvailabilityCallback() {
            override fun onCameraUnavailable(cameraId: String) {
                // The camera counts as in use while any id is unavailable. With ids 0 and 1 taken,
                // freeing 0 keeps it true until 1 is freed too.
                camerasInUse += cameraId
                publish(usage.copy(camera = true))
            }

            override fun onCameraAvailable(cameraId: String) {
                camerasInUse -= cameraId
                publish(usage.copy(camera = camerasInUse.isNotEmpty()))
            }
        }
        cameras.registerAvailabilityCallback(cameraCallback, handler)

        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val recordingCallback = object : AudioManager.AudioRecordingCallback() {
            override fun onRecordingConfigChanged(configs: List<AudioRecordingConfiguration>) {
                // configs lists every active recording, so the microphone is in use while it is
                // non-empty.
                publish(usage.copy(microphone = configs.isNotEmpty()))
            }
        }
        audio.registerAudioRecordingCallback(recordingCallback, handler)

        val location = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gnssCallback = object : GnssStatus.Callback() {
            // The GNSS engine starting and stopping stands for location use, whichever app asked
            // for it.
            override fun onStarted() = publish(usage.copy(location = true))

            override fun onStopped() = publish(usage.copy(location = false))
        }
        // The GNSS status needs the location permission; without it there is no location dot.
        val watchesLocation =
            context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (watchesLocation) location.registerGnssStatusCallback(gnssCallback, handler)

        // Without the permission, the GNSS callback was never registered, so it is not
        // unregistered either.
        awaitClose {
            cameras.unregisterAvailabilityCallback(cameraCallback)
            audio.unregisterAudioRecordingCallback(recordingCallback)
            if (watchesLocation) location.unregisterGnssStatusCallback(gnssCallback)
        }
    }
}

/*
 * Hosts the island in Robolectric. It builds the accessibility and notification-listener services
 * and connects them. Its helpers pump the main looper, move the looper's clock, find the one
 * ComposeView the controller added to the window manager, and feed notifications to the listener.
 * Tests compose window().content, then call post, settle and advance between their checks.
 */
package com.zalnevio.expressivecutout.overlay

import android.app.Application
import android.app.Notification
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.service.CutoutNotificationListenerService
import com.zalnevio.expressivecutout.service.IslandAccessibilityService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/** Starts the island's services as Android does and reaches what they draw. */
internal class IslandHost {
    val app: Application = RuntimeEnvironment.getApplication()
    val service: IslandAccessibilityService = Robolectric.setupService(IslandAccessibilityService::class.java)
    val listener: CutoutNotificationListenerService = Robolectric.setupService(CutoutNotificationListenerService::class.java)

    /**
     * The service is connected before the listener, then everything settles. The controller getter
     * throws if the service holds no controller.
     */
    init {
        service.onServiceConnected()
        listener.onListenerConnected()
        settle()
    }

    val controller get() = service.controller!!

    /** Runs the main looper until the stores' reads (on their own threads) have arrived. */
    fun settle() {
        // Thirty rounds of idle plus a 5 ms sleep give at least 150 ms of real time for other
        // threads to post back, and the next idle runs each such post.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Lets [seconds] pass on the main looper's clock, where the island's timers run. */
    fun advance(seconds: Long) {
        // idleFor moves the looper's fake clock and runs the tasks that fall due. The settle after
        // it lets reads those tasks started come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        settle()
    }

    /** The island window the controller added. */
    fun window(): ComposeView =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.filterIsInstance<ComposeView>().single()

    fun notification(title: String, text: String = "", channel: String = "test"): Notification.Builder =
        Notification.Builder(app, channel).setSmallIcon(R.drawable.ic_stat_island).setContentTitle(title).setContentText(text)

    fun post(notification: Notification, id: Int = 1, packageName: String = app.packageName): StatusBarNotification {
        // With the default id of 1 and the same package, repeated posts share one notification
        // key, so a second post updates the first. Tag and override group key are null.
        val sbn = StatusBarNotification(
            packageName, packageName, id, null, Process.myUid(), 0, notification, Process.myUserHandle(), null, System.currentTimeMillis(),
        )
        listener.onNotificationPosted(sbn)
        settle()
        return sbn
    }
}

package com.zalnevio.expressivecutout

import android.app.Notification
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toAwtImage
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.runComposeUiTest
import com.zalnevio.expressivecutout.service.CutoutNotificationListenerService
import com.zalnevio.expressivecutout.service.IslandAccessibilityService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File
import javax.imageio.ImageIO

/**
 * The program's start (`mvn -B test -Pstart`, left out of the test run): launches the app as Android
 * would — MainActivity, the accessibility service that hosts the island, the notification listener —
 * posts one sample notification, and writes what the settings screen and the island show under
 * target/start/ (a PNG and the text of the UI tree each).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private val out = File("target/start").apply { mkdirs() }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val service = Robolectric.setupService(IslandAccessibilityService::class.java)
        val listener = Robolectric.setupService(CutoutNotificationListenerService::class.java)
        service.onServiceConnected()
        listener.onListenerConnected()
        settle()
        val notification = Notification.Builder(app, "start")
            .setSmallIcon(R.drawable.ic_stat_island)
            .setContentTitle("Sample notification")
            .setContentText("Posted by the start")
            .build()
        listener.onNotificationPosted(
            StatusBarNotification(
                app.packageName, app.packageName, 1, null, Process.myUid(), 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis(),
            ),
        )
        settle()
        val island = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
            .views.filterIsInstance<ComposeView>().single()
        shot("settings") { activity.content!!() }
        shot("island") { island.content!!() }
    }

    /** Runs the main looper until the stores' reads, made on their own threads, have arrived. */
    private fun settle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }

    @OptIn(ExperimentalTestApi::class)
    private fun shot(name: String, content: @Composable () -> Unit) = runComposeUiTest {
        setContent(content)
        settle()
        waitForIdle()
        ImageIO.write(onRoot().captureToImage().toAwtImage(), "png", File(out, "$name.png"))
        File(out, "$name.txt").writeText(onRoot().printToString(Int.MAX_VALUE))
    }
}

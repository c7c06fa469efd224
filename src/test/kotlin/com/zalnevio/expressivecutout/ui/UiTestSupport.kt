package com.zalnevio.expressivecutout.ui

import android.app.Application
import android.os.Looper
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.InternalTestApi
import androidx.compose.ui.test.SkikoComposeUiTest
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import com.zalnevio.expressivecutout.MainActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

internal val app: Application get() = RuntimeEnvironment.getApplication()

internal fun str(id: Int): String = app.getString(id)

/**
 * runComposeUiTest with a standard test dispatcher for the scene. Its default, an unconfined one,
 * resumes the app's coroutines on whatever thread ends their IO work, so a list loaded off the main
 * thread was written into the UI while it was being laid out, and a lazy list could miss it for
 * good. Android resumes them on the main thread; a standard dispatcher runs them on the test's own
 * frames, in step with the drawing.
 */
@OptIn(ExperimentalTestApi::class, InternalTestApi::class, InternalComposeUiApi::class)
internal fun runAppUiTest(block: suspend ComposeUiTest.() -> Unit) =
    SkikoComposeUiTest(semanticsOwnerListener = null, coroutineDispatcher = StandardTestDispatcher()).runTest(block)

/** Starts the settings app as Android does and draws it; the controller moves it through its lifecycle. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.startApp(): ActivityController<MainActivity> {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    setContent { controller.get().content!!() }
    settle()
    return controller
}

/** Lets the stores' writes and the model's flows (on Android's main looper) and Compose catch up. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.settle() {
    repeat(3) {
        Thread.sleep(30)
        shadowOf(Looper.getMainLooper()).idle()
        waitForIdle()
    }
}

/** Waits until [flow]'s value passes [check], pumping the main looper meanwhile. */
@OptIn(ExperimentalTestApi::class)
internal fun <T> ComposeUiTest.awaitStored(flow: Flow<T>, check: (T) -> Boolean): T {
    var last = runBlocking { flow.first() }
    waitUntil(timeoutMillis = 20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        last = runBlocking { flow.first() }
        check(last)
    }
    settle()
    return last
}

/** Clicks the node with this string's text, scrolled into view first when it sits in a scroller. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.clickText(id: Int, index: Int = 0) = clickOn(str(id), index)

/** Waits for the node (content loaded off the main thread comes late), then clicks it. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.clickOn(text: String, index: Int = 0) {
    waitUntil(timeoutMillis = 20_000) { shadowOf(Looper.getMainLooper()).idle(); onAllText(text).size > index }
    onAllText(text)[index].scrolledClick(this)
}

@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.clickDesc(desc: String, index: Int = 0) {
    val nodes = onAllNodesWithContentDescription(desc)
    waitUntil(timeoutMillis = 20_000) { shadowOf(Looper.getMainLooper()).idle(); nodes.fetchSemanticsNodes().size > index }
    nodes[index].scrolledClick(this)
}

@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.onAllText(text: String): List<SemanticsNodeInteraction> {
    // A lazy list composes only what it shows, so scroll the one that holds the text first.
    if (onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()) {
        val lists = onAllNodes(hasScrollToNodeAction())
        repeat(lists.fetchSemanticsNodes().size) { runCatching { lists[it].performScrollToNode(hasText(text)) } }
    }
    val nodes = onAllNodesWithText(text)
    return List(nodes.fetchSemanticsNodes().size) { nodes[it] }
}

@OptIn(ExperimentalTestApi::class)
internal fun SemanticsNodeInteraction.scrolledClick(test: ComposeUiTest) {
    runCatching { performScrollTo() }
    performClick()
    test.settle()
}

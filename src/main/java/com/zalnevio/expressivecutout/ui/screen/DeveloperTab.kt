/*
 * Builds a scrollable developer screen of tappable cards that fire test notifications and test
 * calls. Every card gives a haptic tick and then runs its action. The three notification cards go
 * through postWithPermission, which sends at once when TestNotifier.canPost allows it. Otherwise
 * it stores the send lambda in DeveloperTab's afterPermission state and launches the runtime
 * permission request, whose callback runs that stored lambda only on a grant. The two call cards
 * skip this path and toggle TestCaller directly.
 */
package com.zalnevio.expressivecutout.ui.screen

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.PhoneCallback
import androidx.compose.material.icons.automirrored.rounded.Subject
import androidx.compose.material.icons.rounded.Call
import androidx.compose.material.icons.rounded.Downloading
import androidx.compose.material.icons.rounded.NotificationsActive
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.notifications.TestCaller
import com.zalnevio.expressivecutout.notifications.TestNotifier

@Composable
fun DeveloperTab(contentPadding: PaddingValues) {
    val context = LocalContext.current
    // Holds the send action waiting on the permission result. Only the setPending lambdas passed
    // to the handlers write it, and nothing here resets it, so it keeps whichever action was
    // stored last.
    var afterPermission by remember { mutableStateOf<(() -> Unit)?>(null) }
    // On denial the callback does nothing, so no notification is posted and no error is shown.
    val requestPermission =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) afterPermission?.invoke()
        }
    // Padding is applied after verticalScroll, so the content padding lies inside the scrolled
    // area and moves with the cards.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.profile_testing_title),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // The 24dp clip rounds only the outer corners of the first and last cards, while each card
        // keeps its own 4dp shape. With the 4dp gaps, the cards read as one grouped block.
        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(24.dp)),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            TestCard(
                icon = Icons.Rounded.NotificationsActive,
                title = stringResource(R.string.action_send_test),
            ) { onTestNotification(context, requestPermission) { afterPermission = it } }
            TestCard(
                icon = Icons.AutoMirrored.Rounded.Subject,
                title = stringResource(R.string.action_send_test_multiline),
            ) { onTestMultilineNotification(context, requestPermission) { afterPermission = it } }
            TestCard(
                icon = Icons.Rounded.Downloading,
                title = stringResource(R.string.action_send_test_progress),
            ) { onTestProgressNotification(context, requestPermission) { afterPermission = it } }
            // Call cards take no permission step; each tap hands TestCaller.toggle the Kind that
            // matches the card.
            TestCard(
                icon = Icons.Rounded.Call,
                title = stringResource(R.string.action_send_test_call),
            ) { TestCaller.toggle(context, TestCaller.Kind.CONNECTED) }
            TestCard(
                icon = Icons.AutoMirrored.Rounded.PhoneCallback,
                title = stringResource(R.string.action_send_test_incoming_call),
            ) { TestCaller.toggle(context, TestCaller.Kind.INCOMING) }
        }
    }
}

// Posting needs POST_NOTIFICATIONS on API 33+. If it isn't granted, ask for it and send
// the notification once the user grants it.
private fun postWithPermission(
    context: Context,
    requestPermission: ManagedActivityResultLauncher<String, Boolean>,
    setPending: ((() -> Unit)?) -> Unit,
    send: () -> Unit,
) {
    // This when has no else branch. Below API 33, if canPost is false, the tap does nothing. For
    // example, on API 34 with the permission not yet granted, canPost is false, so the second
    // branch stores the send and asks; a grant then runs TestNotifier's send.
    when {
        TestNotifier.canPost(context) -> send()
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
            // The action must be stored before launch, so that the result callback finds it when
            // the answer comes back.
            setPending(send)
            requestPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}

private fun onTestNotification(
    context: Context,
    requestPermission: ManagedActivityResultLauncher<String, Boolean>,
    setPending: ((() -> Unit)?) -> Unit,
) {
    // The three handlers differ only in which TestNotifier method their send lambda calls; the
    // permission logic is shared.
    postWithPermission(context, requestPermission, setPending) { TestNotifier.send(context) }
}

private fun onTestMultilineNotification(
    context: Context,
    requestPermission: ManagedActivityResultLauncher<String, Boolean>,
    setPending: ((() -> Unit)?) -> Unit,
) {
    postWithPermission(context, requestPermission, setPending) { TestNotifier.sendMultiline(context) }
}

private fun onTestProgressNotification(
    context: Context,
    requestPermission: ManagedActivityResultLauncher<String, Boolean>,
    setPending: ((() -> Unit)?) -> Unit,
) {
    postWithPermission(context, requestPermission, setPending) { TestNotifier.sendProgress(context) }
}

@Composable
private fun TestCard(
    icon: ImageVector,
    title: String,
    onClick: () -> Unit,
) {
    val haptics = LocalHapticFeedback.current
    Card(
        modifier = Modifier.fillMaxWidth().clickable {
            haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
            onClick()
        },
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
            // The fixed 14dp gap and the 28dp icon keep every title starting at the same x offset
            // across cards.
            Spacer(Modifier.width(14.dp))
            Text(text = title, style = MaterialTheme.typography.titleMedium)
        }
    }
}

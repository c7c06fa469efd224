/*
 * Lists the three system grants the app asks for (notification access, the accessibility service
 * and the battery exemption), shows whether each is held, and opens the matching system settings
 * screen on a click. Three parallel lists share one index: the descriptions in docs, the granted
 * flags from grants() and the settings actions, so entry i of each must describe the same grant. A
 * resume counter keys the remembered grant flags, so they are read again each time the screen
 * resumes, for example after the user comes back from a settings screen. A summary line appears
 * once every grant that is not optional is held.
 */
package com.zalnevio.expressivecutout.ui.screen

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccessibilityNew
import androidx.compose.material.icons.rounded.BatteryChargingFull
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.zalnevio.expressivecutout.R

/**
 * What the app needs from the system, each with whether it is granted. A click opens the system
 * screen that grants it; the states are read again whenever the app comes back to the front.
 */
@Composable
internal fun PermissionsTab() {
    val context = LocalContext.current
    // The counter's value is never shown; it only serves as the key that makes grants() run again.
    var resumes by remember { mutableIntStateOf(0) }
    // LifecycleResumeEffect runs on every resume, including the first one, and its block must end
    // with onPauseOrDispose, which is empty because nothing needs undoing on pause.
    LifecycleResumeEffect(Unit) {
        resumes++
        onPauseOrDispose {}
    }
    // The order here must match grants() and settingsActions: index 0 is notifications, 1 is
    // accessibility and 2 is the battery exemption. Only the battery entry is optional.
    val docs = listOf(
        PermissionDoc(
            Icons.Rounded.Notifications,
            stringResource(R.string.perm_notifications_title),
            "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE",
            stringResource(R.string.perm_notifications_desc),
            listOf(R.string.island_notification, R.string.tile_music, R.string.tile_phone, R.string.tile_timer).map { stringResource(it) },
        ),
        PermissionDoc(
            Icons.Rounded.AccessibilityNew,
            stringResource(R.string.perm_accessibility_title),
            "android.permission.BIND_ACCESSIBILITY_SERVICE",
            stringResource(R.string.perm_accessibility_desc),
            listOf(R.string.accessibility_service_label, R.string.center_shortcuts_title).map { stringResource(it) },
        ),
        PermissionDoc(
            Icons.Rounded.BatteryChargingFull,
            stringResource(R.string.perm_battery_title),
            "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
            stringResource(R.string.perm_battery_desc),
            listOf(R.string.accessibility_service_label, R.string.notification_service_label).map { stringResource(it) },
            optional = true,
        ),
    )
    // The flags are recomputed only when resumes changes. For example, the user turns on
    // accessibility and returns, resumes goes from 1 to 2, and the second flag is read again as
    // true.
    val grants = remember(resumes) { grants(context) }
    // The index of each action matches the index of its doc, so a click on row i opens the
    // settings screen for grant i.
    val settingsActions = listOf(
        Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
        Settings.ACTION_ACCESSIBILITY_SETTINGS,
        Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
    )
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(stringResource(R.string.setup_title), style = MaterialTheme.typography.titleLarge)
        // Optional grants are excused. With notifications and accessibility granted and the
        // battery exemption missing, the check reads true, true, then false || true, and the
        // all-set lines are shown.
        if (docs.indices.all { grants[it] || docs[it].optional }) {
            Text(stringResource(R.string.all_set_title), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(R.string.all_set_desc), style = MaterialTheme.typography.bodySmall)
        }
        Text(stringResource(R.string.permission_details_intro), style = MaterialTheme.typography.bodyMedium)
        // The row index and docs.lastIndex (2 here) are passed to appGroupShape, which gives each
        // card its shape by its position in the group.
        docs.forEachIndexed { index, doc ->
            PermissionRow(doc, grants[index], appGroupShape(index, docs.lastIndex)) {
                // FLAG_ACTIVITY_NEW_TASK lets the launch work even when the context is not an
                // Activity.
                context.startActivity(Intent(settingsActions[index]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        Text(stringResource(R.string.permission_details_footer_title), style = MaterialTheme.typography.titleSmall)
        Text(stringResource(R.string.permission_details_footer), style = MaterialTheme.typography.bodySmall)
    }
}

/** Whether each of notification access, the accessibility service and the battery exemption is granted, in that order. */
private fun grants(context: Context): List<Boolean> {
    // The secure setting can be missing, and then getString returns null; orEmpty turns that into
    // "", so the grant reads as false. A grant counts as held when the stored list of enabled
    // components contains this app's package name.
    val enabled = { key: String -> Settings.Secure.getString(context.contentResolver, key).orEmpty().contains(context.packageName) }
    return listOf(
        enabled("enabled_notification_listeners"),
        enabled(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES),
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName),
    )
}

/**
 * One card per grant: icon, texts and a status label at the end, with the whole row clickable.
 */
@Composable
private fun PermissionRow(doc: PermissionDoc, granted: Boolean, shape: Shape, onClick: () -> Unit) {
    Card(
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), verticalAlignment = Alignment.Top) {
            // The icon has no content description because the title next to it already names the
            // grant.
            Icon(doc.icon, null, tint = MaterialTheme.colorScheme.primary)
            Spacer(Modifier.width(16.dp))
            // weight(1f) gives the text column all the width the icon and status label leave,
            // which keeps the status pinned to the end.
            Column(Modifier.weight(1f)) {
                Text(doc.title, style = MaterialTheme.typography.titleMedium)
                Text(doc.summary, style = MaterialTheme.typography.bodySmall)
                // The manifest permission name is shown as small secondary text under the summary.
                Text(doc.manifestName, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                Text(
                    stringResource(R.string.permission_details_uses) + " " + doc.uses.joinToString(", "),
                    style = MaterialTheme.typography.bodySmall,
                )
                // The "optional" note appears only on entries marked optional, which is only the
                // battery entry in the current list.
                if (doc.optional) Text(stringResource(R.string.permission_details_optional), style = MaterialTheme.typography.labelSmall)
            }
            // The status is shown in the primary colour when granted and in the error colour when
            // it is still needed.
            Text(
                stringResource(if (granted) R.string.status_granted else R.string.status_needed),
                style = MaterialTheme.typography.labelLarge,
                color = if (granted) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error,
            )
        }
    }
}

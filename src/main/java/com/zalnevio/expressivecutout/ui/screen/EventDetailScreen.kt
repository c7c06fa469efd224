/*
 * Builds the settings screen for one system event type: it reads per-type override maps and
 * behaviour defaults from AppViewModel as lifecycle-aware state, works out the effective values,
 * and renders cards for preview and icon, animated-icon toggles, colour and display duration.
 * Every user change goes back through a viewModel setter or reset call keyed by the event type,
 * and the screen redraws when the flows emit. Two local flags control the bottom sheets: showSheet
 * opens IconChooserSheet, and choosing a Material icon there swaps it for MaterialIconPickerSheet.
 * Choosing an image launches the system document picker, whose result is stored as a URI string.
 * previewPayloadFor builds a sample payload for each event type from fixed strings.
 */
package com.zalnevio.expressivecutout.ui.screen

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.foundation.layout.PaddingValues
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.core.SystemEventPayload
import com.zalnevio.expressivecutout.core.SystemEventType
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.IconSource
import com.zalnevio.expressivecutout.overlay.animatedIcon
import com.zalnevio.expressivecutout.overlay.animationLoopsByDefault
import com.zalnevio.expressivecutout.overlay.resolve
import com.zalnevio.expressivecutout.ui.AppViewModel
import com.zalnevio.expressivecutout.ui.components.ColorPickerCard
import kotlin.math.roundToInt

/**
 * Per-event detail: live preview + icon/color/duration overrides.
 */
@Composable
fun EventDetailScreen(
    type: SystemEventType,
    viewModel: AppViewModel,
    contentPadding: PaddingValues,
) {
    // The context is needed later by the picker callback for contentResolver and is also handed to
    // EventDetailColumnContent.
    val ctx = LocalContext.current
    // Each flow is collected with collectAsStateWithLifecycle, so collection pauses while the
    // lifecycle is below STARTED and the last value stays in use.
    val customIcons by viewModel.customIcons.collectAsStateWithLifecycle()
    val eventDynamicColor by viewModel.eventDynamicColor.collectAsStateWithLifecycle()
    val eventDynamicColorRole by viewModel.eventDynamicColorRole.collectAsStateWithLifecycle()
    val eventDynamicColorOpacity by viewModel.eventDynamicColorOpacity.collectAsStateWithLifecycle()
    val eventDurations by viewModel.eventDurations.collectAsStateWithLifecycle()
    val eventColors by viewModel.eventColors.collectAsStateWithLifecycle()

    val behaviour by viewModel.behaviour.collectAsStateWithLifecycle()
    val eventAnimatedIcons by viewModel.eventAnimatedIcons.collectAsStateWithLifecycle()
    val eventAnimatedIconLoops by viewModel.eventAnimatedIconLoops.collectAsStateWithLifecycle()
    // The lookups below index per-type maps, where a missing key means the event has no override
    // of that kind.
    val customSource = customIcons[type]
    val eventColor = eventColors[type]
    val hasAnimatedIcon = type.animatedIcon() != null
    // With no stored entry the animated icon counts as enabled, and looping falls back to the
    // type's own default from animationLoopsByDefault.
    val animatedEnabled = eventAnimatedIcons[type] ?: true
    val loopEnabled = eventAnimatedIconLoops[type] ?: type.animationLoopsByDefault()
    // Slider value seeded from the saved (or default) normal duration; reseed if it changes.
    val savedSecs = eventDurations[type]
    val normalDefault = behaviour.normalDurationSeconds
    // The slider works on this local float so dragging never writes to the view model. For
    // example, savedSecs null and normalDefault 4 give 4f, and releasing at 6.4 saves 6. If the
    // flow then emits 6, the key changes and the state is rebuilt at 6f.
    val duration = remember(savedSecs, normalDefault) {
        mutableStateOf((savedSecs ?: normalDefault).toFloat())
    }

    // Both flags are local to this composition, and every sheet callback clears its own flag, so a
    // sheet closes before it triggers the next action.
    val showSheet = remember { mutableStateOf(false) }
    val showMaterial = remember { mutableStateOf(false) }

    // OpenDocument hands back null when the user cancels, and then nothing is stored. The
    // persistable read grant is taken before the URI string is saved, so the stored string can
    // still be read after the app restarts.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let {
            ctx.contentResolver.takePersistableUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            viewModel.setImageIcon(type, it.toString())
        }
    }

    // Label naming which icon source is active.
    val statusLabel = when (customSource) {
        // This when has no else branch, so IconSource must be sealed with exactly these two
        // subtypes, and adding a subtype forces this label to be updated.
        null -> stringResource(R.string.label_default)
        is IconSource.Image -> stringResource(R.string.label_custom)
        is IconSource.Material -> stringResource(R.string.label_material)
    }

    // verticalScroll comes before padding, so the content padding sits inside the scrollable area
    // and scrolls away with the content instead of staying fixed.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // ── Preview and icon card ────────────────────
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(32.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface,
            ),
        ) {
            // The arguments are positional, so their order must match EventDetailColumnContent's
            // parameter list. The three dynamic-colour values are wrapped in rememberUpdatedState
            // so the callee gets State objects that always hold the latest value.
            EventDetailColumnContent(
                type, customSource, animatedEnabled, loopEnabled, eventColor, rememberUpdatedState(eventDynamicColor),
                rememberUpdatedState(eventDynamicColorRole), rememberUpdatedState(eventDynamicColorOpacity), statusLabel, ctx, showSheet,
            )
        }

        // ── Animated icon card ────────────────────
        if (hasAnimatedIcon && customSource == null) {
            // These toggles appear only when the type ships an animated icon and no custom image
            // or Material icon has replaced it, since the animation only applies to the default
            // icon.
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Toggle 1: enable animated icon for this event
                SettingsToggleCard(
                    shape = RoundedCornerShape(32.dp, 32.dp, if (animatedEnabled) 4.dp else 32.dp, if (animatedEnabled) 4.dp else 32.dp),
                    title = stringResource(R.string.event_animated_icon),
                    description = stringResource(R.string.event_animated_icon_desc),
                    checked = animatedEnabled,
                    onCheckedChange = { viewModel.setEventAnimatedIcon(type, it) },
                )
                // Looping only matters while the animation is enabled, so the second toggle
                // animates in and out with the first toggle's value.
                AnimatedVisibility(visible = animatedEnabled) {
                    // Toggle 2: loop the animation (play once vs repeat)
                    SettingsToggleCard(
                        shape = RoundedCornerShape(4.dp, 4.dp, 32.dp, 32.dp),
                        title = stringResource(R.string.event_loop),
                        description = stringResource(R.string.event_loop_desc),
                        checked = loopEnabled,
                        onCheckedChange = { viewModel.setEventAnimatedIconLoop(type, it) },
                    )
                }
            }
        }

        // The swatch shown for the default option mirrors whatever an unset event colour would
        // use: the resolved dynamic colour role when dynamic colouring is on, otherwise the type's
        // own accent value.
        val eventDefaultDisplay = if (eventDynamicColor) {
            resolve(CutoutColor.Dynamic(eventDynamicColorRole))
        } else {
            Color(type.accent)
        }
        // Choosing the picker's null entry clears the per-type override, and any other colour is
        // stored for this type only.
        ColorPickerCard(
            title = stringResource(R.string.event_color_title),
            selectedColor = eventColor,
            onColorSelected = { if (it == null) viewModel.resetEventColor(type) else viewModel.setEventColor(type, it) },
            defaultLabel = if (eventDynamicColor) stringResource(R.string.event_color_default_dynamic)
                           else stringResource(R.string.event_color_default_accent),
            defaultDisplayColor = eventDefaultDisplay,
        )
        // The reset button appears only while an override exists, because resetting with no stored
        // colour would change nothing.
        if (eventColor != null) {
            TextButton(
                onClick = { viewModel.resetEventColor(type) },
                modifier = Modifier.align(Alignment.End),
            ) { Text("Reset to default") }
        }

        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(32.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface,
            ),
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The range is 1 to 10 seconds. The label and the saved value both round the
                // float, so a drag ending at 3.6 shows "4 s" and saves 4. The value is written
                // only when the drag finishes, not on each change.
                AdjustableSlider(
                    title = stringResource(R.string.event_duration_label),
                    value = "${duration.value.roundToInt()} s",
                    progress = duration.value,
                    progressRange = 1f..10f,
                    onProgressChange = { duration.value = it },
                    onProgressChangeFinished = {
                        viewModel.setEventDuration(type, duration.value.roundToInt())
                    },
                    steps = 1f,
                )
                // Resetting removes the saved entry, so savedSecs becomes null, the remember key
                // changes, and the slider reseeds from behaviour.normalDurationSeconds.
                if (savedSecs != null) {
                    TextButton(
                        onClick = { viewModel.resetEventDuration(type) },
                        modifier = Modifier.align(Alignment.End),
                    ) { Text("Reset to default") }
                }
            }
        }
        Text(
            stringResource(R.string.event_duration_desc),
            modifier = Modifier.padding(horizontal = 8.dp),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    // The sheets are declared outside the scrolling Column and are driven only by their flags.
    // Each chooser action first clears showSheet, so the chooser is gone before the document
    // picker launches or the Material picker opens.
    if (showSheet.value) {
        IconChooserSheet(
            hasOverride = customSource != null,
            onChooseImage = {
                showSheet.value = false
                picker.launch(arrayOf("image/*"))
            },
            onChooseMaterial = {
                showSheet.value = false
                showMaterial.value = true
            },
            onUseDefault = {
                showSheet.value = false
                viewModel.resetIcon(type)
            },
            onDismiss = { showSheet.value = false },
        )
    }

    // This sheet opens only through the chooser's Material option. Picking an icon both closes it
    // and stores the icon name for this event type.
    if (showMaterial.value) {
        MaterialIconPickerSheet(
            onIconSelected = { iconName ->
                showMaterial.value = false
                viewModel.setMaterialIcon(type, iconName)
            },
            onDismiss = { showMaterial.value = false }
        )
    }
}

/**
 * Icon source chooser: pick a custom image, choose a Material icon,
 * or drop the override and use the default icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IconChooserSheet(
    hasOverride: Boolean,
    onChooseImage: () -> Unit,
    onChooseMaterial: () -> Unit,
    onUseDefault: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Swiping the sheet down or tapping the scrim calls onDismiss, which the caller uses to clear
    // its visibility flag.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(),
    ) {
        Column(Modifier.padding(4.dp)) {
            Text(
                stringResource(R.string.set_icon_title),
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 4.dp),
            )
            // Clipping the inner column rounds the whole group of options as one block, and the
            // 4dp spacing separates the items inside it.
            Column(
                modifier = Modifier.clip(RoundedCornerShape(24.dp)),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                ListItem(
                    headlineContent = { Text(stringResource(R.string.action_choose_image)) },
                    leadingContent = {
                        Icon(
                            Icons.Filled.Image,
                            contentDescription = null
                        )
                    },
                    modifier = Modifier
                        .clickable(onClick = onChooseImage)
                        .clip(RoundedCornerShape(4.dp))
                )
                ListItem(
                    headlineContent = { Text(stringResource(R.string.action_choose_material)) },
                    leadingContent = {
                        Icon(
                            Icons.Filled.Search,
                            contentDescription = null
                        )
                    },
                    modifier = Modifier
                        .clickable(onClick = onChooseMaterial)
                        .clip(RoundedCornerShape(4.dp))
                )
                // The option to return to the default icon appears only when an override exists,
                // since there is nothing to drop otherwise.
                AnimatedVisibility(visible = hasOverride) { IconChooserDefaultItem(onUseDefault) }
                // The trailing spacer keeps the last option clear of the sheet's bottom edge.
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}

/** A representative payload so the live preview shows a meaningful icon, title and text. */
internal fun previewPayloadFor(ctx: Context, type: SystemEventType): SystemEventPayload =
    when (type) {
        // The when is an expression over the enum, so every SystemEventType needs a branch here,
        // and adding a constant stops compilation until a sample payload is written for it. Each
        // branch passes the type, its localized event name, a fixed sample text, an optional short
        // literal, null, and an action string taken from Settings or Intent.
        SystemEventType.CHARGING_STARTED -> SystemEventPayload(type, ctx.getString(R.string.event_charging_started), "85% • Fast charging", "85%", null, Settings.ACTION_BATTERY_SAVER_SETTINGS)
        SystemEventType.CHARGING_STOPPED -> SystemEventPayload(type, ctx.getString(R.string.event_charging_stopped), "85% remaining", "85%", null, Intent.ACTION_POWER_USAGE_SUMMARY)
        SystemEventType.CHARGING_COMPLETE -> SystemEventPayload(type, ctx.getString(R.string.event_charging_complete), "100% • Ready to unplug", "100%", null, Intent.ACTION_POWER_USAGE_SUMMARY)
        SystemEventType.BATTERY_LOW -> SystemEventPayload(type, ctx.getString(R.string.event_battery_low), "15% • Connect charger", "15%", null, Settings.ACTION_BATTERY_SAVER_SETTINGS)
        SystemEventType.WIFI_CONNECTED -> SystemEventPayload(type, ctx.getString(R.string.event_wifi_connected), "Pixel_5GHz", null, null, Settings.ACTION_WIFI_SETTINGS)
        SystemEventType.WIFI_DISCONNECTED -> SystemEventPayload(type, ctx.getString(R.string.event_wifi_disconnected), "Disconnected", null, null, Settings.ACTION_WIFI_SETTINGS)
        SystemEventType.HEADPHONES_CONNECTED -> SystemEventPayload(type, ctx.getString(R.string.event_headphones_connected), "Pixel Buds Pro", null, null, Settings.ACTION_SOUND_SETTINGS)
        SystemEventType.HEADPHONES_DISCONNECTED -> SystemEventPayload(type, ctx.getString(R.string.event_headphones_disconnected), "Audio routed to speaker", null, null, Settings.ACTION_SOUND_SETTINGS)
        SystemEventType.USB_MOUNTED -> SystemEventPayload(type, ctx.getString(R.string.event_usb_mounted), "SanDisk Ultra USB 3.0", null, null, Settings.ACTION_SETTINGS)
        SystemEventType.USB_UNMOUNTED -> SystemEventPayload(type, ctx.getString(R.string.event_usb_unmounted), "Device disconnected", null, null, Settings.ACTION_SETTINGS)
        SystemEventType.DEVICE_LOCKED -> SystemEventPayload(type, ctx.getString(R.string.event_device_locked), "Device secured", null, null, Settings.ACTION_SECURITY_SETTINGS)
        SystemEventType.DEVICE_UNLOCKED -> SystemEventPayload(type, ctx.getString(R.string.event_device_unlocked), "Device unlocked", null, null, Settings.ACTION_SECURITY_SETTINGS)
        SystemEventType.VPN_CONNECTED -> SystemEventPayload(type, ctx.getString(R.string.event_vpn_connected), "Secure tunnel active", null, null, Settings.ACTION_VPN_SETTINGS)
        SystemEventType.VPN_DISCONNECTED -> SystemEventPayload(type, ctx.getString(R.string.event_vpn_disconnected), "Tunnel closed", null, null, Settings.ACTION_VPN_SETTINGS)
        // The debugging entries are the only non-charging ones that fill the short fourth
        // argument, with "USB" for ADB and "Wi‑Fi" for wireless debugging.
        SystemEventType.ADB_CONNECTED -> SystemEventPayload(type, ctx.getString(R.string.event_adb_connected), "Host authorized", "USB", null, Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
        SystemEventType.ADB_DISCONNECTED -> SystemEventPayload(type, ctx.getString(R.string.event_adb_disconnected), "Session closed", "USB", null, Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
        SystemEventType.WIRELESS_DEBUGGING_CONNECTED -> SystemEventPayload(type, ctx.getString(R.string.event_wireless_debugging_connected), "Network: Pixel_5GHz", "Wi\u2011Fi", null, Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
        SystemEventType.WIRELESS_DEBUGGING_DISCONNECTED -> SystemEventPayload(type, ctx.getString(R.string.event_wireless_debugging_disconnected), "Wireless session closed", "Wi\u2011Fi", null, Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
        SystemEventType.BLUETOOTH_CONNECTED -> SystemEventPayload(type, ctx.getString(R.string.event_bluetooth_connected), "Logitech MX Master 3S", null, null, Settings.ACTION_BLUETOOTH_SETTINGS)
        SystemEventType.BLUETOOTH_DISCONNECTED -> SystemEventPayload(type, ctx.getString(R.string.event_bluetooth_disconnected), "Device disconnected", null, null, Settings.ACTION_BLUETOOTH_SETTINGS)
        SystemEventType.HOTSPOT_ENABLED -> SystemEventPayload(type, ctx.getString(R.string.event_hotspot_enabled), "Tethering ready", null, null, Settings.ACTION_WIRELESS_SETTINGS)
        SystemEventType.HOTSPOT_DISABLED -> SystemEventPayload(type, ctx.getString(R.string.event_hotspot_disabled), "Tethering off", null, null, Settings.ACTION_WIRELESS_SETTINGS)
        SystemEventType.RINGER_NORMAL -> SystemEventPayload(type, ctx.getString(R.string.event_ringer_normal), "Calls & alerts active", null, null, Settings.ACTION_SOUND_SETTINGS)
        SystemEventType.RINGER_VIBRATE -> SystemEventPayload(type, ctx.getString(R.string.event_ringer_vibrate), "Calls and alerts will vibrate", null, null, Settings.ACTION_SOUND_SETTINGS)
        SystemEventType.RINGER_SILENT -> SystemEventPayload(type, ctx.getString(R.string.event_ringer_silent), "Calls and alerts muted", null, null, Settings.ACTION_SOUND_SETTINGS)
    }

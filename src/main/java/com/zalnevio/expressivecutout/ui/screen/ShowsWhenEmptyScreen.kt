package com.zalnevio.expressivecutout.ui.screen

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.EmptyClickAction
import com.zalnevio.expressivecutout.data.IconSource
import com.zalnevio.expressivecutout.overlay.DEFAULT_EMPTY_ICON
import com.zalnevio.expressivecutout.overlay.DEFAULT_EMPTY_ICON_COLOR
import com.zalnevio.expressivecutout.ui.AppViewModel

/**
 * The pill shown while nothing else is: whether it shows, its icon and colour, and what a tap on
 * it does (nothing, open a chosen app, or open the centre with its shortcuts).
 */
@Composable
internal fun ShowsWhenEmptyScreen(viewModel: AppViewModel, contentPadding: PaddingValues) {
    val context = LocalContext.current
    val behaviourState = viewModel.behaviour.collectAsStateWithLifecycle()
    val behaviour = behaviourState.value
    val showIconSheet = remember { mutableStateOf(false) }
    val showMaterial = remember { mutableStateOf(false) }
    val showAddShortcut = remember { mutableStateOf(false) }
    val showAppPicker = remember { mutableStateOf(false) }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let {
            // As for event icons: the grant keeps the stored URI readable after this activity.
            context.contentResolver.takePersistableUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            viewModel.setShowsWhenEmptyIcon(IconSource.Image(it.toString()))
        }
    }
    val clickPackage = behaviour.showsWhenEmptyClickPackage
    val appLabel by produceState<String?>(null, clickPackage) {
        value = clickPackage?.let { AppLabelLoader(it, context)() }
    }
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        SettingsToggleCard(
            RoundedCornerShape(32.dp),
            stringResource(R.string.behaviour_empty_pill),
            stringResource(R.string.behaviour_empty_pill_desc),
            behaviour.showsWhenEmpty,
            viewModel::setShowsWhenEmpty,
        )
        AnimatedVisibility(behaviour.showsWhenEmpty) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                SettingsToggleCard(
                    RoundedCornerShape(32.dp),
                    stringResource(R.string.shows_when_empty_show_icon),
                    stringResource(R.string.shows_when_empty_show_icon_desc),
                    behaviour.showsWhenEmptyShowIcon,
                    viewModel::setShowsWhenEmptyShowIcon,
                )
                if (behaviour.showsWhenEmptyShowIcon) {
                    ShowsWhenEmptyContainer(
                        behaviour.showsWhenEmptyIconColor ?: DEFAULT_EMPTY_ICON_COLOR,
                        viewModel,
                        behaviour.showsWhenEmptyIcon ?: DEFAULT_EMPTY_ICON,
                        showIconSheet,
                    )
                }
                Card(
                    shape = RoundedCornerShape(32.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                ) {
                    Column(Modifier.padding(16.dp)) {
                        Text(stringResource(R.string.shows_when_empty_on_click), style = MaterialTheme.typography.titleMedium)
                        listOf(
                            EmptyClickAction.NONE to R.string.shows_when_empty_click_none,
                            EmptyClickAction.OPEN_APP to R.string.shows_when_empty_click_open_app,
                            EmptyClickAction.OPEN_CENTER to R.string.shows_when_empty_click_open_center,
                        ).forEach { (action, label) ->
                            val selected = behaviour.showsWhenEmptyClickAction == action
                            Row(
                                modifier = Modifier.fillMaxWidth()
                                    .selectable(selected) { viewModel.setShowsWhenEmptyClickAction(action) },
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                RadioButton(selected = selected, onClick = null)
                                Text(stringResource(label))
                            }
                        }
                        AnimatedVisibility(behaviour.showsWhenEmptyClickAction == EmptyClickAction.OPEN_APP) {
                            Column(Modifier.fillMaxWidth().clickable { showAppPicker.value = true }.padding(8.dp)) {
                                Text(stringResource(R.string.shows_when_empty_choose_app), style = MaterialTheme.typography.titleSmall)
                                Text(appLabel ?: stringResource(R.string.shows_when_empty_no_app), style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }
                }
                AnimatedVisibility(behaviour.showsWhenEmptyClickAction == EmptyClickAction.OPEN_CENTER) {
                    ShowsWhenEmptyCenterOptions(this, viewModel, behaviourState, showAddShortcut)
                }
            }
        }
    }

    // No stored icon means the default one, and nothing can clear a stored icon, so the chooser
    // offers no "use default".
    if (showIconSheet.value) {
        IconChooserSheet(
            hasOverride = false,
            onChooseImage = {
                showIconSheet.value = false
                picker.launch(arrayOf("image/*"))
            },
            onChooseMaterial = {
                showIconSheet.value = false
                showMaterial.value = true
            },
            onUseDefault = {},
            onDismiss = { showIconSheet.value = false },
        )
    }
    if (showMaterial.value) {
        MaterialIconPickerSheet(
            onIconSelected = {
                showMaterial.value = false
                viewModel.setShowsWhenEmptyIcon(IconSource.Material(it))
            },
            onDismiss = { showMaterial.value = false },
        )
    }
    if (showAddShortcut.value) {
        AddShortcutSheet(
            onPick = {
                showAddShortcut.value = false
                viewModel.setCenterShortcuts(behaviourState.value.centerShortcuts + it)
            },
            onDismiss = { showAddShortcut.value = false },
        )
    }
    if (showAppPicker.value) {
        AppPickerSheet(
            onPick = {
                showAppPicker.value = false
                viewModel.setShowsWhenEmptyClickPackage(it)
            },
            onDismiss = { showAppPicker.value = false },
        )
    }
}

/*
 * Builds the Profile tab: a theme picker, export and import of the settings, and a card that opens
 * the Testing page. The theme is read from the view model's theme flow and written back with
 * setTheme. Export and import run in a coroutine scope tied to this composition, and both report
 * through one shared outcome message, so the most recent result replaces any earlier one. While
 * the Testing page is open, it replaces the whole tab.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.JsonSettings
import com.zalnevio.expressivecutout.ui.AppViewModel
import com.zalnevio.expressivecutout.ui.exportSettingsFromUI
import com.zalnevio.expressivecutout.ui.importSettingsFromUI
import com.zalnevio.expressivecutout.ui.theme.AppTheme
import kotlinx.coroutines.launch

/**
 * The Profile tab: the theme, export of the settings to Downloads and import from a picked file
 * (the outcome shown under the buttons), and the Testing page.
 */
@Composable
internal fun ProfileTab(viewModel: AppViewModel) {
    // rememberSaveable keeps the open Testing page across configuration changes such as rotation.
    var testing by rememberSaveable { mutableStateOf(false) }
    // The early return skips every remember below, so that state leaves the composition. The
    // outcome message is therefore null again after the user comes back from the Testing page.
    if (testing) {
        // Both the page's back arrow and the system back button set testing to false, which brings
        // the tab back.
        SettingsPage(stringResource(R.string.profile_testing_title), { testing = false }) { DeveloperTab(PaddingValues(16.dp)) }
        return
    }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val theme by viewModel.theme.collectAsStateWithLifecycle()
    // This is plain remember, not rememberSaveable, so a shown message is cleared on rotation.
    var outcome by remember { mutableStateOf<String?>(null) }
    // OpenDocument hands back null when the picker is cancelled, and then nothing happens and the
    // message is left unchanged.
    val importer = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let {
            // The import runs in this composition's scope, so leaving the screen cancels an import
            // that is still running.
            scope.launch {
                // Each of the three import results maps to its own message; the when has no else
                // branch, so a new result value would stop this from compiling until it is mapped.
                viewModel.importSettingsFromUI(it) { result ->
                    outcome = context.getString(
                        when (result) {
                            JsonSettings.ImportResult.SUCCESS -> R.string.import_success
                            JsonSettings.ImportResult.INVALID -> R.string.import_invalid
                            JsonSettings.ImportResult.ERROR -> R.string.import_failed
                        },
                    )
                }
            }
        }
    }
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The three theme choices are laid out as a radio group. The whole row is selectable, and
        // the row stays selected while the stored theme equals its choice.
        ProfileCard(stringResource(R.string.profile_theme)) {
            listOf(
                AppTheme.SYSTEM to R.string.theme_system,
                AppTheme.LIGHT to R.string.theme_light,
                AppTheme.DARK to R.string.theme_dark,
            ).forEach { (choice, label) ->
                Row(
                    Modifier.fillMaxWidth().selectable(theme == choice) { viewModel.setTheme(choice) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // onClick is null because the selectable row handles the click; a second
                    // handler on the button would be redundant.
                    RadioButton(selected = theme == choice, onClick = null)
                    Text(stringResource(label))
                }
            }
        }
        ProfileCard(stringResource(R.string.profile_export_title)) {
            Text(stringResource(R.string.profile_export_description), style = MaterialTheme.typography.bodySmall)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The callback passes whether the export succeeded and the path it wrote to. The
                // path appears in the success message only.
                Button(onClick = {
                    scope.launch {
                        viewModel.exportSettingsFromUI { ok, path ->
                            outcome = if (ok) context.getString(R.string.export_to_path, path) else context.getString(R.string.export_failed)
                        }
                    }
                }) { Text(stringResource(R.string.profile_export_export)) }
                // The picker is limited to the MIME type application/json.
                OutlinedButton(onClick = { importer.launch(arrayOf("application/json")) }) {
                    Text(stringResource(R.string.profile_export_import))
                }
            }
            // Success and failure messages alike are drawn in the primary colour.
            outcome?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
        }
        // A click on this card opens the Testing page by setting the saved flag.
        Card(
            modifier = Modifier.fillMaxWidth().clickable { testing = true },
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        ) {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(R.string.profile_testing_title), style = MaterialTheme.typography.titleMedium)
                Text(stringResource(R.string.profile_testing_subtitle), style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/**
 * A titled card for one group of profile settings, with its content stacked 8dp apart under the
 * title.
 */
@Composable
private fun ProfileCard(title: String, content: @Composable () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            content()
        }
    }
}

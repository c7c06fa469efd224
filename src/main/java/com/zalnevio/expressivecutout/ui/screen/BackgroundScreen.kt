/*
 * Edits the island background for one state at a time; a tab row switches between normal and
 * expanded. The selected state's stored CutoutFill is reduced to one colour spec for
 * ColorSpecPicker, and any change is written back through that state's view-model setter. The
 * screen holds no copy of the colour. It reads appearance from a lifecycle-aware flow, so a write
 * shows once the flow emits the new value.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.CutoutFill
import com.zalnevio.expressivecutout.ui.AppViewModel

/**
 * The island's background, collapsed (normal) or expanded, as one colour. A stored gradient is
 * shown by its start colour, and a pick replaces it with a solid fill.
 */
@Composable
internal fun BackgroundScreen(viewModel: AppViewModel, contentPadding: PaddingValues) {
    val appearance by viewModel.appearance.collectAsStateWithLifecycle()
    var expanded by rememberSaveable { mutableStateOf(false) }
    // Both states come from the same appearance value, and only the tab chooses which one is
    // edited.
    val fill = if (expanded) appearance.backgroundExpanded else appearance.backgroundNormal
    // This when is an expression, so it must cover every CutoutFill kind, and a new fill type
    // needs a branch here.
    val spec = when (fill) {
        is CutoutFill.Solid -> fill.color
        is CutoutFill.Gradient -> fill.start
    }
    // Padding goes after verticalScroll, so the content padding lies inside the scrolled area and
    // scrolls with the content.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            stringResource(R.string.settings_background_subtitle),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // Index 0 is normal and 1 is expanded, matching the order of the two Tab calls below.
        PrimaryTabRow(selectedTabIndex = if (expanded) 1 else 0) {
            Tab(selected = !expanded, onClick = { expanded = false }, text = { Text(stringResource(R.string.tab_normal)) })
            Tab(selected = expanded, onClick = { expanded = true }, text = { Text(stringResource(R.string.tab_expanded)) })
        }
        Card(
            shape = RoundedCornerShape(32.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        ) {
            Column(Modifier.padding(16.dp)) {
                // expanded is read when a colour is picked, so the write goes to whichever tab is
                // selected at that moment.
                ColorSpecPicker(
                    spec = spec,
                    onChange = {
                        val solid = CutoutFill.Solid(it)
                        if (expanded) viewModel.setBackgroundExpanded(solid) else viewModel.setBackgroundNormal(solid)
                    },
                    allowAppIcon = true,
                )
            }
        }
    }
}

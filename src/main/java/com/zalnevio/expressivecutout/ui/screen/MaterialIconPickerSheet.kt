/*
 * Filters MaterialIcons by the search text on each recomposition and shows the matches in a lazy
 * grid inside a modal sheet. A pick reports only the key, so closing the sheet is left to the
 * caller.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.overlay.MaterialIcons

/** A searchable grid of the Material icons an icon can be; a pick reports the icon's key. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MaterialIconPickerSheet(onIconSelected: (String) -> Unit, onDismiss: () -> Unit) {
    // The query lives only inside this sheet, so it starts empty each time the sheet enters
    // composition.
    var query by remember { mutableStateOf("") }
    // Matching ignores case and surrounding spaces and finds the text anywhere in the key, so an
    // empty query keeps every icon.
    val shown = MaterialIcons.filter { it.key.contains(query.trim(), ignoreCase = true) }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Text(
            stringResource(R.string.material_picker_title),
            modifier = Modifier.padding(horizontal = 24.dp),
            style = MaterialTheme.typography.titleLarge,
        )
        // The clear button sets the query back to empty, which shows the full set again.
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            placeholder = { Text(stringResource(R.string.material_picker_search)) },
            leadingIcon = { Icon(Icons.Rounded.Search, null) },
            trailingIcon = {
                IconButton(onClick = { query = "" }) { Icon(Icons.Rounded.Clear, stringResource(R.string.material_picker_clear)) }
            },
            singleLine = true,
        )
        // Adaptive cells fit as many columns of at least 56dp as the width allows, for example 7
        // across 400dp.
        LazyVerticalGrid(GridCells.Adaptive(56.dp)) {
            // The lazy grid requires unique item keys, so each icon key must be unique within
            // MaterialIcons; the key is also the icon's description.
            items(shown, key = { it.key }) { option ->
                IconButton(onClick = { onIconSelected(option.key) }) { Icon(option.icon, option.key) }
            }
        }
    }
}

/*
 * Draws the list header: a short description above a single-line search field bound to a query
 * state owned by the caller. The query property is delegated to that MutableState, so each
 * keystroke writes straight into the caller's state, and anything reading it recomposes. The field
 * keeps no text of its own.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.R

/** LazyColumn header: screen description + a rounded outlined search field. */
internal class QueryFieldItem(query: MutableState<String>) {
    /**
     * Delegation through getValue and setValue reads and writes the passed state on each access,
     * so this class never holds a copy of the text.
     */
    private var query by query

    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        Column {
            Text(
                text = stringResource(R.string.apps_screen_desc),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(12.dp))
            // The field is controlled: it shows the state's current text, so an edit appears only
            // after onValueChange stores it.
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(stringResource(R.string.apps_search_hint)) },
                leadingIcon = { Icon(Icons.Rounded.Search, contentDescription = null) },
                singleLine = true,
                shape = RoundedCornerShape(24.dp),
            )
            // The trailing spacer repeats the 12dp gap below the field that the first spacer gives
            // above it.
            Spacer(Modifier.height(12.dp))
        }
    }
}

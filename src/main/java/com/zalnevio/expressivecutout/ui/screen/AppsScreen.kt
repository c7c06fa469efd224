/*
 * Lists launchable apps under a search field, each drawn by AppItemContent with its switches. Apps
 * load once in a coroutine, and null means still loading. The query survives recreation through
 * rememberSaveable, while the expanded package is plain remembered state. The disabled and
 * normal-only sets are collected from the view model with the lifecycle.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.ui.AppViewModel

/** The launchable apps, filtered by the search text, each with its island switches. */
@Composable
internal fun AppsScreen(viewModel: AppViewModel, contentPadding: PaddingValues) {
    val context = LocalContext.current
    val allApps by produceState<List<InstalledApp>?>(null, context) { value = LaunchableAppsLoader(context)(this) }
    val query = rememberSaveable { mutableStateOf("") }
    val expandedPackage = remember { mutableStateOf<String?>(null) }
    val disabled = viewModel.disabledApps.collectAsStateWithLifecycle()
    val normalOnly = viewModel.normalOnlyApps.collectAsStateWithLifecycle()
    // Matching is case-insensitive against the trimmed query. A blank query matches every label,
    // and "  ma " matches a label such as "Maps". While loading, orEmpty gives an empty list.
    val apps = allApps.orEmpty().filter { it.label.contains(query.value.trim(), ignoreCase = true) }
    LazyColumn(contentPadding = contentPadding) {
        item { QueryFieldItem(query)(this) }
        // Keyed by package name, so each row's item state follows its app when filtering moves it.
        // These keys must be unique within the list.
        items(apps.size, key = AppItemKey({ _, app -> app.packageName }, apps), contentType = AppItemType(apps)) { index ->
            AppItemContent(apps, apps.lastIndex, expandedPackage, viewModel, disabled, normalOnly)(this, index)
        }
        // Shown only once loading is done, so an empty list while loading says nothing.
        if (allApps != null && apps.isEmpty()) item { Text(stringResource(R.string.apps_none_found)) }
    }
}

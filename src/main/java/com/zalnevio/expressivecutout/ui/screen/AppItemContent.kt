/*
 * Renders one row of the app list as an AppCard, reading its switches from two shared sets of
 * package names and its expansion from one shared nullable package name. Switch changes go to the
 * view model keyed by package name. Expansion is kept in the shared state, which holds a single
 * package, so at most one card is open; tapping the open card clears it.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zalnevio.expressivecutout.ui.AppViewModel

internal class AppItemContent(
    private val items: List<InstalledApp>,
    private val lastIndex: Int,
    private val expandedPackage: MutableState<String?>,
    private val viewModel: AppViewModel,
    private val disabled: State<Set<String>>,
    private val normalOnly: State<Set<String>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val app = items[index]
        val shape = appGroupShape(index, lastIndex)
        // An app counts as enabled unless its package is listed in the disabled set.
        val isEnabled = app.packageName !in disabled.value
        val isNormalOnly = app.packageName in normalOnly.value
        val isExpanded = expandedPackage.value == app.packageName
        AppCard(
            app = app,
            shape = shape,
            enabled = isEnabled,
            normalOnly = isNormalOnly,
            expanded = isExpanded,
            onToggleExpand = {
                expandedPackage.value = if (expandedPackage.value == app.packageName) null else app.packageName
            },
            onEnabledChange = { enabled -> viewModel.setAppEnabled(app.packageName, enabled) },
            onNormalOnlyChange = { value -> viewModel.setAppNormalOnly(app.packageName, value) },
        )
    }
}

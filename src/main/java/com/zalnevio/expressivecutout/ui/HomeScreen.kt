/*
 * Hosts the app's top level: a scaffold whose bottom bar shows one item per HomeTab entry and
 * whose body draws the selected tab's content. The selected tab starts on Settings and is the only
 * state kept here. The same AppViewModel goes down to the settings and profile tabs.
 */
package com.zalnevio.expressivecutout.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zalnevio.expressivecutout.ui.screen.PermissionsTab
import com.zalnevio.expressivecutout.ui.screen.ProfileTab
import com.zalnevio.expressivecutout.ui.screen.SettingsNavHost

/** The app's home: one tab per [HomeTab], picked in the navigation bar. */
@Composable
internal fun HomeScreen(viewModel: AppViewModel) {
    // rememberSaveable restores the chosen tab after the activity is recreated; an enum works with
    // the default saver.
    var tab by rememberSaveable { mutableStateOf(HomeTab.Settings) }
    // Cards are drawn in the surface colour, so the backdrop takes a container tone to set them off.
    Scaffold(
        containerColor = MaterialTheme.colorScheme.surfaceContainer,
        bottomBar = {
            NavigationBar {
                // Items follow HomeTab's declaration order. The icon has no content description
                // because the label under it already names the item.
                HomeTab.entries.forEach {
                    NavigationBarItem(
                        selected = tab == it,
                        onClick = { tab = it },
                        icon = { Icon(it.icon, null) },
                        label = { Text(stringResource(it.labelRes)) },
                    )
                }
            }
        },
    ) { padding ->
        Box(Modifier.padding(padding)) {
            // Only the selected tab is composed, so switching tabs drops the other tabs'
            // remembered state unless they save it themselves. A new HomeTab entry needs a branch
            // here.
            when (tab) {
                HomeTab.Settings -> SettingsNavHost(viewModel)
                HomeTab.Permissions -> PermissionsTab()
                HomeTab.Profile -> ProfileTab(viewModel)
            }
        }
    }
}

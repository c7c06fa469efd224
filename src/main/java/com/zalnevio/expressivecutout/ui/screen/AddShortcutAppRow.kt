package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Apps
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalnevio.expressivecutout.R

/** The "choose app" row of the add-shortcut sheet; clicking it calls [onChooseApp]. */
internal fun addShortcutAppRow(onChooseApp: () -> Unit): @Composable LazyItemScope.() -> Unit =
    { AddShortcutRow(Icons.Rounded.Apps, stringResource(R.string.center_add_choose_app), onChooseApp) }

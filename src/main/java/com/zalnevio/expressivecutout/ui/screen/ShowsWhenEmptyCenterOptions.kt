/*
 * Renders the settings column for the center area shown when empty: toggle cards bound to
 * BehaviourSettings fields, followed by a shortcuts card. Each toggle reads its checked value from
 * the behaviour state and writes changes through a matching view-model setter. Shortcut edits
 * build a new list from the latest state and hand the whole list to setCenterShortcuts. Adding a
 * shortcut only sets showAddShortcut to true, leaving the rest of that step to whatever reads the
 * flag.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.BehaviourSettings
import com.zalnevio.expressivecutout.data.CenterShortcut
import com.zalnevio.expressivecutout.ui.AppViewModel

@Composable
fun ShowsWhenEmptyCenterOptions(
  scope: AnimatedVisibilityScope,
  viewModel: AppViewModel,
  behaviour: State<BehaviourSettings>,
  showAddShortcut: MutableState<Boolean>,
) {
  Column(
    modifier = Modifier,
    verticalArrangement = Arrangement.spacedBy(12.dp),
    horizontalAlignment = Alignment.Start,
  ) {
    // Wrapping each setter reference in remember(viewModel) keeps one callback instance across
    // recompositions, rebuilt only when the view model changes.
    SettingsToggleCard(
      shape = RoundedCornerShape(32.dp),
      title = stringResource(R.string.shows_when_empty_center_labels),
      description = stringResource(R.string.shows_when_empty_center_labels_desc),
      checked = behaviour.value.centerShowLabels,
      onCheckedChange = remember(viewModel) { viewModel::setCenterShowLabels },
    )
    SettingsToggleCard(
      shape = RoundedCornerShape(32.dp),
      title = stringResource(R.string.shows_when_empty_center_fill),
      description = stringResource(R.string.shows_when_empty_center_fill_desc),
      checked = behaviour.value.centerFillContainers,
      onCheckedChange = remember(viewModel) { viewModel::setCenterFillContainers },
    )
    // Themed icons are only offered when an app shortcut is configured
    if (behaviour.value.centerShortcuts.any { it is CenterShortcut.LaunchApp }) {
      SettingsToggleCard(
        shape = RoundedCornerShape(32.dp),
        title = stringResource(R.string.shows_when_empty_center_themed),
        description = stringResource(R.string.shows_when_empty_center_themed_desc),
        checked = behaviour.value.centerThemedIcons,
        onCheckedChange = remember(viewModel) { viewModel::setCenterThemedIcons },
      )
    }
    // Both edit callbacks read behaviour.value when they are invoked rather than when they are
    // remembered, so the cached lambdas always act on the current list. For example, removing
    // index 1 from [A, B, C] sends [A, C]. Reordering is delegated to moved.
    CenterShortcutsCard(
      shortcuts = behaviour.value.centerShortcuts,
      onAddShortcut = remember { { showAddShortcut.value = true } },
      onRemoveShortcut = remember(viewModel, behaviour) {
        { index ->
          viewModel.setCenterShortcuts(
            behaviour.value.centerShortcuts.toMutableList()
              .also { it.removeAt(index) }
          )
        }
      },
      onMoveShortcut = remember(viewModel, behaviour) {
        { from, to ->
          viewModel.setCenterShortcuts(behaviour.value.centerShortcuts.moved(from, to))
        }
      },
    )
  }
}

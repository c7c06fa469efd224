/*
 * Renders a pager page by crossfading to the event detail screen of the family member at the page
 * index, so a different member at the same index fades in rather than swapping abruptly.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.zalnevio.expressivecutout.core.SystemEventFamily
import com.zalnevio.expressivecutout.ui.AppViewModel

// Content of one pager page: the detail settings of the family member at the given index.
internal class EventFamilyPage(
    private val family: SystemEventFamily,
    private val viewModel: AppViewModel,
) {
    @Composable
    operator fun invoke(scope: PagerScope, index: Int) {
        // An index outside the members' range throws, so the pager must not have more pages than
        // the family has members.
        Crossfade(
            targetState = family.members[index],
            label = "familySettingsMode",
        ) { type ->
            EventDetailScreen(
                type = type,
                viewModel = viewModel,
                contentPadding = PaddingValues(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 24.dp),
            )
        }
    }
}

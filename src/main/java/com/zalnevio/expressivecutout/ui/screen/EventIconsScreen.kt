/*
 * Lists the event families through EventIconsListLambda and, once a family is picked, opens a
 * bottom sheet with a tab row and a pager over its members. selectedFamily drives the sheet:
 * setting it opens the sheet and sizes the pager, and clearing it on dismiss closes the sheet. The
 * tabs and the pager share pagerState, so a tab click scrolls the pager and a swipe moves the
 * selected tab.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalnevio.expressivecutout.core.SystemEventFamily
import com.zalnevio.expressivecutout.ui.AppViewModel
import kotlinx.coroutines.launch

/**
 * Event icons: dynamic colour options and the families. Picking a family opens a sheet with one
 * page per member, each that member's [EventDetailScreen], and a tab per member.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun EventIconsScreen(viewModel: AppViewModel, contentPadding: PaddingValues) {
    // These settings are passed to the list as State objects, not as values that have already been
    // read.
    val dynamicColor = viewModel.eventDynamicColor.collectAsStateWithLifecycle()
    val dynamicColorRole = viewModel.eventDynamicColorRole.collectAsStateWithLifecycle()
    val dynamicColorOpacity = viewModel.eventDynamicColorOpacity.collectAsStateWithLifecycle()
    val selectedFamily = remember { mutableStateOf<SystemEventFamily?>(null) }
    val familySheetOpen = remember { derivedStateOf { selectedFamily.value != null } }
    // The page count is read from selectedFamily each time it is needed, so it is 0 with no family
    // and the member count once one is picked.
    val pagerState = rememberPagerState { selectedFamily.value?.members?.size ?: 0 }
    // Because currentPage is wrapped in derivedStateOf, readers recompose only when the page
    // number itself changes.
    val pageIndex = remember { derivedStateOf { pagerState.currentPage } }
    // skipPartiallyExpanded makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // The list sets the picked family; it is handed the sheet's states too, with the picked family
    // as the one pending in the sheet.
    LazyColumn(
        contentPadding = contentPadding,
        content = EventIconsListLambda(
            viewModel, dynamicColor, dynamicColorRole, dynamicColorOpacity, familySheetOpen, selectedFamily,
            pageIndex, rememberUpdatedState(sheetState), selectedFamily,
        ),
    )
    val family = selectedFamily.value
    // Each family opens on its first member.
    LaunchedEffect(family) { pagerState.scrollToPage(0) }
    // The null check is what lets family be used as non-null inside the sheet.
    if (familySheetOpen.value && family != null) {
        // Dismissing only clears the selection, and the sheet then leaves on the next composition.
        ModalBottomSheet(onDismissRequest = { selectedFamily.value = null }, sheetState = sheetState) {
            Text(
                stringResource(family.labelRes),
                modifier = Modifier.padding(horizontal = 24.dp),
                style = MaterialTheme.typography.titleLarge,
            )
            // The tab index is capped because pageIndex can still hold a page of the previous,
            // larger family until the scroll to page 0 runs. For example, page 3 with a two-member
            // family selects tab 1.
            PrimaryScrollableTabRow(selectedTabIndex = pageIndex.value.coerceAtMost(family.members.lastIndex), edgePadding = 16.dp) {
                // A tab click launches animateToPage in the screen's scope, and pageIndex follows
                // the pager as it moves.
                family.members.forEachIndexed { index, type ->
                    Tab(
                        selected = pageIndex.value == index,
                        onClick = { scope.launch { animateToPage(pagerState, index) } },
                        text = { Text(stringResource(type.labelRes)) },
                    )
                }
            }
            // EventFamilyPage returns page content that is called with the pager scope and the
            // page index.
            HorizontalPager(pagerState, Modifier.fillMaxSize()) { page -> EventFamilyPage(family, viewModel)(this, page) }
        }
    }
}

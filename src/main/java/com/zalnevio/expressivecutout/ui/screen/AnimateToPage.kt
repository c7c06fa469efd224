/*
 * Suspends while the pager animates its scroll to the given page index.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.pager.PagerState

internal suspend fun animateToPage(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index)
}

/*
 * Wraps the list-building call in a function object of type (LazyListScope) -> Unit. It holds the
 * view model and the screen's state objects, and each call forwards them unchanged to
 * buildEventIconsList together with the list scope it receives.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zalnevio.expressivecutout.ui.AppViewModel

internal class EventIconsListLambda(
    private val model: AppViewModel,
    private val dynamicColor: State<*>,
    private val dynamicColorRole: State<*>,
    private val dynamicColorOpacity: State<*>,
    private val familySheetOpen: State<*>,
    private val selectedFamily: State<*>,
    private val pageIndex: State<*>,
    private val familySheetState: State<*>,
    private val pendingFamily: MutableState<*>,
) : (LazyListScope) -> Unit {
    /**
     * Nothing is read or cached here, so each call passes the State holders themselves rather than
     * snapshots of their values.
     */
    override fun invoke(list: LazyListScope) {
        buildEventIconsList(
            model = model,
            dynamicColor = dynamicColor,
            dynamicColorRole = dynamicColorRole,
            dynamicColorOpacity = dynamicColorOpacity,
            familySheetOpen = familySheetOpen,
            selectedFamily = selectedFamily,
            pageIndex = pageIndex,
            familySheetState = familySheetState,
            pendingFamily = pendingFamily,
            list = list,
        )
    }
}

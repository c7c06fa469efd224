/*
 * Adds the event icon content to a LazyListScope: one item for the dynamic colour settings, then
 * one item per SystemEventFamily entry. The states arrive untyped and are cast back at each use.
 * Callers must pass Boolean, DynamicRole and Float states for the three colour parameters, and a
 * MutableState holding a SystemEventFamily? for selectedFamily. Because of erasure, a wrong type
 * only fails when the value is read.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalnevio.expressivecutout.core.SystemEventFamily
import com.zalnevio.expressivecutout.data.DynamicRole
import com.zalnevio.expressivecutout.ui.AppViewModel

/**
 * The event icons list: the dynamic colour card, then one card per family. The list reads the
 * colour states and writes [selectedFamily]; the family sheet's own states belong to the screen.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun buildEventIconsList(
    model: AppViewModel,
    dynamicColor: State<*>,
    dynamicColorRole: State<*>,
    dynamicColorOpacity: State<*>,
    familySheetOpen: State<*>,
    selectedFamily: State<*>,
    pageIndex: State<*>,
    familySheetState: State<*>,
    pendingFamily: MutableState<*>,
    list: LazyListScope,
) {
    list.item {
        EventIconsItem(
            model,
            dynamicColor as State<Boolean>,
            dynamicColorRole as State<DynamicRole>,
            dynamicColorOpacity as State<Float>,
        )(this)
    }
    // Items are addressed by index into entries, with no key. Each family item collects the
    // view-model flows inside its own item, so collection starts when the item composes and stops
    // when it leaves.
    list.items(SystemEventFamily.entries.size) { index ->
        EventFamilyItem(
            SystemEventFamily.entries,
            model,
            model.customIcons.collectAsStateWithLifecycle(),
            dynamicColor as State<Boolean>,
            dynamicColorRole as State<DynamicRole>,
            dynamicColorOpacity as State<Float>,
            model.eventAnimatedIcons.collectAsStateWithLifecycle(),
            model.eventAnimatedIconLoops.collectAsStateWithLifecycle(),
            model.eventEnabled.collectAsStateWithLifecycle(),
            selectedFamily as MutableState<SystemEventFamily?>,
        )(this, index)
    }
}

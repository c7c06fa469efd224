/*
 * Renders one entry of a lazy list of system event families as an EventFamilyCard. The class holds
 * the family list, the view model and several Compose state holders. Each call reads the current
 * values of those states for the family at the given index, so the row recomposes when any of them
 * change. Corner radii depend on the row's position: 24dp on the group's outer edges and 4dp
 * between rows. Tapping a card writes its family into the shared selectedFamily state, and family
 * changes are routed to the view model through FamilyViewModelAction.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.core.SystemEventType as SystemEvent
import com.zalnevio.expressivecutout.core.SystemEventFamily
import com.zalnevio.expressivecutout.data.DynamicRole
import com.zalnevio.expressivecutout.data.IconSource
import com.zalnevio.expressivecutout.overlay.animationLoopsByDefault
import com.zalnevio.expressivecutout.ui.AppViewModel

class EventFamilyItem(
    private val items: List<SystemEventFamily>,
    private val viewModel: AppViewModel,
    private val customIcons: State<Map<SystemEvent, IconSource>>,
    private val dynamicColor: State<Boolean>,
    private val dynamicColorRole: State<DynamicRole>,
    private val dynamicColorOpacity: State<Float>,
    private val animatedIcons: State<Map<SystemEvent, Boolean>>,
    private val animatedIconLoops: State<Map<SystemEvent, Boolean>>,
    private val eventEnabled: State<Map<SystemEvent, Boolean>>,
    private val selectedFamily: MutableState<SystemEventFamily?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val family = items[index]
        val first = index == 0
        // The last row is judged against the final index of all SystemEventFamily entries, not the
        // size of items.
        val last = index == SystemEventFamily.entries.lastIndex
        // Outer corners of the grouped list are rounded more than the inner ones
        val shape = RoundedCornerShape(
            topStart = if (first) 24.dp else 4.dp,
            topEnd = if (first) 24.dp else 4.dp,
            bottomEnd = if (last) 24.dp else 4.dp,
            bottomStart = if (last) 24.dp else 4.dp,
        )
        // The family's first member supplies the per-event icon settings; first() throws if the
        // family has no members.
        val event = family.members.first()
        val custom = customIcons.value[event]
        val dynamic = dynamicColor.value
        val dynamicRole = dynamicColorRole.value
        val dynamicOpacity = dynamicColorOpacity.value
        // Events with no stored preference are treated as animated.
        val animated = animatedIcons.value[event] ?: true
        // Events with no stored loop preference fall back to the event's own default.
        val loops = animatedIconLoops.value[event] ?: event.animationLoopsByDefault()
        // The whole enabled map is passed on, not one looked-up flag.
        val enabled = eventEnabled.value

        EventFamilyCard(
            family = family,
            shape = shape,
            customIconSource = custom,
            dynamicColor = dynamic,
            dynamicColorRole = dynamicRole,
            dynamicColorOpacity = dynamicOpacity,
            animatedIcon = animated,
            animatedIconLoop = loops,
            enabled = enabled,
            onFamilyChange = remember(viewModel, family) {
                // Keyed on viewModel and family, so the same callback instance survives
                // recomposition until either changes.
                FamilyViewModelAction(viewModel, family)
            },
            onSelect = remember(family) { FamilySelectAction(family, selectedFamily) },
        )
    }
}

/*
 * Draws the dynamic event color card: a toggle bound to the dynamic color state, with role and
 * opacity options beneath it that appear only while that state is true. Each user change goes to a
 * view model setter, and the new value comes back through the three State objects passed in.
 * Reading them here makes the item recompose when they change.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.DynamicRole
import com.zalnevio.expressivecutout.ui.AppViewModel

// List item with the dynamic event color toggle and, when enabled, its options.
internal class EventIconsItem(
    private val viewModel: AppViewModel,
    private val dynamicColor: State<Boolean>,
    private val dynamicColorRole: State<DynamicRole>,
    private val dynamicColorOpacity: State<Float>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Clipping after the padding gives the whole column, toggle and options together, one 32dp
        // rounded outline, while each card inside keeps its own 4dp shape.
        val colorCardModifier = Modifier
            .padding(bottom = 8.dp)
            .clip(RoundedCornerShape(32.dp))
        Column(
            modifier = colorCardModifier,
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            SettingsToggleCard(
                shape = RoundedCornerShape(4.dp),
                title = stringResource(R.string.dynamic_event_color),
                description = stringResource(R.string.dynamic_event_color_desc),
                checked = dynamicColor.value,
                onCheckedChange = remember(viewModel) {
                    { isOn: Boolean -> viewModel.setEventDynamicColor(isOn) }
                },
            )
            // When the toggle turns off, the options animate out instead of vanishing.
            AnimatedVisibility(visible = dynamicColor.value) {
                val optionsShape = RoundedCornerShape(4.dp)
                val role = dynamicColorRole.value
                val opacity = dynamicColorOpacity.value
                val onRoleChange = remember(viewModel) {
                    { colorRole: DynamicRole -> viewModel.setEventDynamicColorRole(colorRole) }
                }
                DynamicColorOptionsCard(
                    shape = optionsShape,
                    role = role,
                    opacity = opacity,
                    onRoleChange = onRoleChange,
                    onOpacityChange = remember(viewModel) {
                        { newOpacity: Float ->
                            viewModel.setEventDynamicColorOpacity(newOpacity)
                        }
                    },
                )
            }
        }
    }
}

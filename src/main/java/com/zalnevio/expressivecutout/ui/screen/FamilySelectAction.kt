/*
 * Click callback that marks its family as selected by writing it into the shared mutable state
 * each time it runs.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.runtime.MutableState
import com.zalnevio.expressivecutout.core.SystemEventFamily

internal class FamilySelectAction(
    private val family: SystemEventFamily,
    private val selectedFamily: MutableState<SystemEventFamily?>,
) : () -> Unit {
    override fun invoke() {
        selectedFamily.value = family
    }
}

/*
 * Forwards the family's enabled toggle to the view model for the first member; an empty member
 * list makes first() throw.
 */
package com.zalnevio.expressivecutout.ui.screen

import com.zalnevio.expressivecutout.core.SystemEventFamily
import com.zalnevio.expressivecutout.ui.AppViewModel

internal class FamilyEnabledListener(
    private val viewModel: AppViewModel,
    private val family: SystemEventFamily,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        viewModel.setEventEnabled(family.members.first(), enabled)
    }
}

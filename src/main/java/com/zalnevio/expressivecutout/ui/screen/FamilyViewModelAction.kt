package com.zalnevio.expressivecutout.ui.screen

/** A family card's switch handler: the existing [FamilyEnabledListener]. */
internal typealias FamilyViewModelAction = FamilyEnabledListener

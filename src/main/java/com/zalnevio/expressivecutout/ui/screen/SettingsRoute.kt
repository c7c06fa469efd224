/*
 * Declares fifteen settings route values, with List first and EventDetail last; their ordinals
 * follow this declaration order.
 */
package com.zalnevio.expressivecutout.ui.screen

enum class SettingsRoute {
    List,
    SizePosition,
    DynamicTiles,
    DynamicTileDetail,
    Apps,
    Behaviour,
    ShowsWhenEmpty,
    Animation,
    Appearance,
    Background,
    ActionButtons,
    Shizuku,
    PermissionDot,
    EventIcons,
    EventDetail,
}

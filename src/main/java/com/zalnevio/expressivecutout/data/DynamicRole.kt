/*
 * Defines three fixed roles, ordered primary, secondary, then tertiary.
 */
package com.zalnevio.expressivecutout.data

enum class DynamicRole { PRIMARY, SECONDARY, TERTIARY }

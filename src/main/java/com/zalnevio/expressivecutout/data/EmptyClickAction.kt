/*
 * Lists three actions for an empty click, including NONE.
 */
package com.zalnevio.expressivecutout.data

enum class EmptyClickAction { NONE, OPEN_APP, OPEN_CENTER }

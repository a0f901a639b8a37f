/*
 * Declares a two-column span count and a 4f spacing, both private to this file.
 */
package com.jaltavik.tcac.ui.screens.room.rooms

private const val SPAN_COUNT = 2
private const val ITEM_SPACE = 4f

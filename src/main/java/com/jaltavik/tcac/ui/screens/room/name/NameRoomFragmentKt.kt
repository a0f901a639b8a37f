/*
 * Keys for the Koin properties that the name-room fragment sets.
 */
package com.jaltavik.tcac.ui.screens.room.name

const val ROOM_ITEM = "ROOM_ITEM"
const val MAC_ADDRESS_ROOM = "MAC_ADDRESS_ROOM"

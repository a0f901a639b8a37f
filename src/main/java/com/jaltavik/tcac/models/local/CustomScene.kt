/*
 * Describes a user-made climate scene (mode, temperature, fan speed) tied to a room by its MAC
 * address; id defaults to null.
 */
package com.jaltavik.tcac.models.local

import by.melvono.blemodule.models.FanSpeed
import by.melvono.blemodule.models.RemoteMode

data class CustomScene(
    val id: Long? = null,
    var name: String,
    val mode: RemoteMode,
    val temperature: Float,
    val fanSpeed: FanSpeed,
    var selected: Boolean,
    val roomMacAddress: String
)

/*
 * One selectable mode entry. mode and nowTargetTemperature are var, so the data class's equals and
 * hashCode change after either one is reassigned.
 */
package com.jaltavik.tcac.ui.screens.home

import androidx.annotation.DrawableRes
import by.melvono.blemodule.models.RemoteMode
import java.io.Serializable

data class SupportedMode(
    @DrawableRes val icon: Int,
    val text: String,
    var mode: RemoteMode,
    val enabled: Boolean,
    val value: String? = null,
    val upperLimit: Float? = null,
    val lowerLimit: Float? = null,
    var nowTargetTemperature: Float? = null
) : Serializable

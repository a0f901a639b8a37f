/*
 * Sealed serializable base for units with an id and address bytes, plus shared address constants.
 */
package by.melvono.blemodule.models

import java.io.Serializable

sealed class BaseUnit(
    val id: Int,
    val address: ByteArray
) : Serializable

// Common device addresses
const val ALL_INDOORS: Int = 0xFF
const val INDOOR_PREFIX: Int = 0x00
const val OUTDOOR_PREFIX: Int = 0x80

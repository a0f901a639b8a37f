/*
 * Carries a device mode, temperature and fan setting as one immutable Serializable value, so it
 * can be passed whole through Java serialization.
 */
package com.jaltavik.tcac.models

import java.io.Serializable

/**
 * Only deviceIds is required and non-null; when left out, upperLimit and lowerLimit default to 0F
 * rather than null, and isFanFive defaults to true.
 */
data class TempQuickMode (val deviceIds: String,
                     val mode: String?,
                     val temperature: Float?,
                     val fan: String?,
                          val deviceType: DeviceType? = null,
                          val upperLimit: Float? = 0F,
                          val lowerLimit: Float? = 0F,
                          val isFanFive: Boolean? = true
) :Serializable

/*
 * Immutable set of five boolean flags, one per control group that can be locked.
 */
package by.melvono.blemodule.models

class CentralControlLock(
    val enabledOnOff: Boolean,
    val enabledModes: Boolean,
    val enabledTemperature: Boolean,
    val enabledLouver: Boolean,
    val enabledFanSpeed: Boolean
)

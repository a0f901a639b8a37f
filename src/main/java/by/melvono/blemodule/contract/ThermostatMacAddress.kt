/*
 * Its isSelected and deviceName fields can change, and data-class equality compares them too.
 */
package by.melvono.blemodule.contract

data class ThermostatMacAddress(val id:Long, val address: String, var isSelected: Boolean = false, var deviceName: String? = null)

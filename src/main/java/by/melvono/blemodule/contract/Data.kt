/*
 * Success state carrying found addresses, with an empty list by default.
 */
package by.melvono.blemodule.contract

data class Data(val data:List<ThermostatMacAddress> = emptyList()):Status()

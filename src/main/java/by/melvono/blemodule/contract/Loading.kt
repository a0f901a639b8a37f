/*
 * In-progress state that holds earlier addresses, or an empty list if none are given.
 */
package by.melvono.blemodule.contract

data class Loading(val oldData: List<ThermostatMacAddress> = emptyList()) : Status()

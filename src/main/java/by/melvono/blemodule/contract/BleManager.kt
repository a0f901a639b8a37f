/*
 * Contract for starting and stopping connection, with observable status and known addresses.
 */
package by.melvono.blemodule.contract

import androidx.lifecycle.LiveData

interface BleManager {
    fun startConnect()

    fun stopConnect()

    val remotes: LiveData<Status>

    val addresses: List<ThermostatMacAddress>

}

/*
 * Declares an abstract view-model contract with no implementation: read-only LiveData streams a
 * screen can observe, plus commands that step, cache, reset and write values, whose effects are
 * left entirely to a subclass.
 */
package com.jaltavik.tcac.ui.screens.settings.dncode

import androidx.lifecycle.LiveData
import by.melvono.blemodule.models.BaseUnit
import by.melvono.blemodule.models.RemoteMode
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.ble.DeviceConnectionState

abstract class DnCodeViewModel : BaseViewModel() {

    /**
     * Typed as LiveData, so observers can only read; any updating must happen inside the subclass.
     */
    abstract val connectionStatus: LiveData<DeviceConnectionState>
    abstract val modeData: LiveData<RemoteMode>
    abstract val dnCodeAddress: LiveData<String>
    abstract val dnCodeValue: LiveData<String>
    abstract val resetDnCodeData: LiveData<Boolean>
    abstract val dnCodeValueApplied: LiveData<Boolean>

    abstract fun clearCache()

    abstract fun setPreviousThermostatMode()

    abstract fun setDnCodeAddressCache(cacheAddress: String)

    /**
     * Takes a String, like dnCodeValue, so parsing and range checks fall to the implementation.
     */
    abstract fun setDnCodeValue(value: String)

    abstract fun reduceDnValue()

    abstract fun increaseDnValue()

    abstract fun reduceDnAddress()

    abstract fun increaseDnAddress()

    abstract fun resetDnCode()

    abstract fun setUnit(unit: BaseUnit)

    abstract fun setDnCodeAddressToBle()

    abstract fun setDnCodeValueToBle()

    abstract fun fillDataFromCacheIntoDnAddress()
}

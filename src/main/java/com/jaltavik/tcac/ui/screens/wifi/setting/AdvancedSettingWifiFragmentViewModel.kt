/*
 * Supplies the advanced Wi-Fi settings screen with the stored version string and temperature unit
 * through two LiveData fields, and writes a new unit back through PasswordManager. load posts both
 * values, and temperatureFormatData reads storage again on every access.
 */
package com.jaltavik.tcac.ui.screens.wifi.setting

import androidx.lifecycle.MutableLiveData
import by.melvono.blemodule.models.TemperatureFormat
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.ui.screens.wifi.WIFI_ADAPTER_ID

class AdvancedSettingWifiFragmentViewModel(
    private val api: TCACApiModule,
    private val passwordManager: PasswordManager,
    private val buildingManager: BuildingManager
) : BaseViewModel() {

    val mDataVersion = MutableLiveData<String>()
    val mCData = MutableLiveData<TemperatureFormat>()

    fun load() {
        val otaVersionDeviceId = passwordManager.getOtaVersionDeviceId(WIFI_ADAPTER_ID).let {
            if (it.isNotEmpty()) it else ""
        }
        mDataVersion.postValue(otaVersionDeviceId)
        mCData.postValue(temperatureFormatData)
    }

    /**
     * When no unit is stored (null), Celsius is returned.
     */
    val temperatureFormatData: TemperatureFormat
        get() = passwordManager.wifiTypeIs ?: TemperatureFormat.CELSIUS

    /**
     * Saves only and posts nothing, so mCData shows the new unit after the next load.
     */
    fun setTemperatureFormat(fahrenheit: TemperatureFormat) {
        passwordManager.saveWifiTypeIs(
            fahrenheit
        )
    }

}

/*
 * Declares the contract for the Wi-Fi home screen view model, built on OperationBaseViewModel,
 * which receives the building and password managers and the API module. Implementations supply
 * observable outputs, such as progress, a title, fragment and room lists and an OTA check event,
 * along with operations that load and save data.
 */
package com.jaltavik.tcac.ui.screens.wifi

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.jaltavik.tcac.baseVM.OperationBaseViewModel
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.AllDevicesResponse
import com.jaltavik.tcac.models.LocalDevices
import com.jaltavik.tcac.models.TempQuickMode
import com.jaltavik.tcac.ui.screens.wifi.adapter.RoomsNewAdapter

abstract class HomeFragmentWifiViewModel(
    buildingManager: BuildingManager,
    passwordManager: PasswordManager, tcacApiModule: TCACApiModule
) : OperationBaseViewModel(buildingManager, passwordManager, tcacApiModule) {
    abstract val isProgressing: SingleLiveEvent<Boolean>
    abstract fun loadSingleDevice(bean: RoomsNewAdapter.Data)
    abstract fun noCanConnect(): MutableLiveData<Boolean>
    abstract val fragmentList: MutableLiveData<List<Fragment>>
    abstract val chooseRoomsList: MutableLiveData<List<LocalDevices>>
    abstract val title: MutableLiveData<String>
    abstract fun preparLoading()
    abstract val recyclerViewShowData: MutableLiveData<Boolean>
    abstract fun loadWifiAdapterId()
    abstract fun saveWifiAdapterId(wifiAdapterId: String)
    abstract fun getTempMode(index: Int): TempQuickMode
    abstract fun loadData()
    abstract fun loadNeedDef()
    abstract fun saveOtaVersion(bean: AllDevicesResponse.Device)
    abstract fun haveOtaChek(): SingleLiveEvent<String>
    abstract fun upDateOtaVersion(it: String)
    /**
     * These four flags start false. They are public, and this class never reads them, so their
     * meaning is set by the callers or subclasses that use them.
     */
    var loadAllDevice = false
    var loadCreateOnce = false
    var loadApiOnce = false
    var loadNeedDef = false
}

/**
 * Top-level var set to "wifi_adapter_id". Any code can reassign it, and every reader sees the
 * latest value.
 */
var WIFI_ADAPTER_ID = "wifi_adapter_id"

/*
 * Drives the Wi-Fi home screen. It picks a local, mDNS or cloud route to fetch the selected
 * building's devices, turns them into LocalDevices entries with one mode fragment per supported
 * type, and publishes both through LiveData. loadData chooses the route. localLoadDel and
 * cloudLoadDel both go through loadDel, which either reuses a saved room's device list or calls
 * apiAllDevices, first requesting a local control token through checkLocalControlToken when none
 * has been recorded. The flags loadCreateOnce, loadApiOnce and loadAllDevice, together with
 * Constants.LOCAL_TIME_OUT and MDNS_ONCE, limit how often each step runs, so every fallback must
 * clear loadApiOnce before calling loadDel again. Loading, network-error and OTA-version events go
 * out as SingleLiveEvent values.
 */
package com.jaltavik.tcac.ui.screens.wifi

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.application.TcacApplication
import com.jaltavik.tcac.bd.api.API_BASE_URL_LOCAL
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.LocalOtherDeviceManager
import com.jaltavik.tcac.managers.MDnsBackImpl
import com.jaltavik.tcac.managers.MDnsManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.WifiRoomManager
import com.jaltavik.tcac.models.AllDevicesResponse
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.models.LocalDevices
import com.jaltavik.tcac.models.MappingResponse
import com.jaltavik.tcac.models.TempQuickMode
import com.jaltavik.tcac.models.local.BuildingItem
import com.jaltavik.tcac.models.local.LocalOtherDevices
import com.jaltavik.tcac.models.local.WifiRoomItem
import com.jaltavik.tcac.ui.screens.wifi.adapter.RoomsNewAdapter
import com.jaltavik.tcac.ui.screens.wifi.modes.WifiModeDiDoFragment
import com.jaltavik.tcac.ui.screens.wifi.modes.WifiModeHexeFragment
import com.jaltavik.tcac.ui.screens.wifi.modes.WifiModeHrvFragment
import com.jaltavik.tcac.ui.screens.wifi.modes.WifiModeThermostatFragment
import com.jaltavik.tcac.ui.screens.wifi.modes.WifiModeVRFFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ImpHomeFragmentWifiViewModel(
    private val buildingManager: BuildingManager,
    private val wifiRoomManager: WifiRoomManager,
    private val api: TCACApiModule,
    private val mDnsManager: MDnsManager,
    private val passwordManager: PasswordManager,
    private val localOtherDeviceManager: LocalOtherDeviceManager,
    private val toastManager: ToastManager,
) : HomeFragmentWifiViewModel(buildingManager, passwordManager, api) {

    private val mDevicesData: MutableLiveData<List<LocalDevices>> = MutableLiveData()
    private val mFragmentData: MutableLiveData<List<Fragment>> = MutableLiveData()
    internal val mTitleData: MutableLiveData<String> = MutableLiveData()
    private val mRecyclerViewShowData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Carries the isNetError flag of cloud loads; notice posts it as true or false after each
     * cloud result, and it is read through noCanConnect.
     */
    private val mNetErrorData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * Holds a newer firmware version waiting for an OTA prompt; an empty string means nothing is
     * pending, which saveOtaVersion checks before posting.
     */
    private val mOtaCheckData: SingleLiveEvent<String> = SingleLiveEvent()
    private val mProgressing: SingleLiveEvent<Boolean> = SingleLiveEvent()

    override val chooseRoomsList get() = mDevicesData
    override val fragmentList get() = mFragmentData
    override val title get() = mTitleData
    override val recyclerViewShowData get() = mRecyclerViewShowData
    override val isProgressing get() = mProgressing
    /**
     * Clears both flags so the next loadData runs its full route and loadDel fetches again.
     */
    override fun preparLoading() {
        loadApiOnce()
        loadCreateOnce = false
    }

    /**
     * Re-arms loadDel, which returns at once while loadApiOnce is true; each fallback calls this
     * before cloudLoadDel.
     */
    fun loadApiOnce() {
        loadApiOnce = false
    }

    override fun loadNeedDef() {
        loadNeedDef = true
    }

    /**
     * Falls back to an empty mode with a 0 temperature unless the fragment at index is a
     * thermostat; getOrNull makes an index past the end, such as 5 with three fragments, return
     * the default instead of throwing.
     */
    override fun getTempMode(index: Int): TempQuickMode {
        var mode = TempQuickMode("", "", 0F, "")
        mFragmentData.value?.let { item ->
            if (item.isNotEmpty() && item.getOrNull(index) is WifiModeThermostatFragment) {
                // A thermostat that returns no mode also yields the default.
                mode = (item.getOrNull(index) as WifiModeThermostatFragment).getTempMode() ?: mode
            }
        }
        return mode
    }

    override fun loadData() {
        // Repeated calls do nothing until preparLoading clears loadCreateOnce.
        if (loadCreateOnce) return
        loadCreateOnce = true
        val buildingItem: BuildingItem? = buildingManager.getSelectedBuilding()
        val deviceIp = buildingItem?.iP ?: ""
        // Three routes: Wi-Fi with a stored building IP goes local, Wi-Fi without one scans mDNS
        // (which itself ends in a cloud load), and any other network goes straight to the cloud.
        if (Constants.IS_WIFI_NETWORK) {
            if (deviceIp.isEmpty()) {
                LogUtils.e("loadData ip:null")
                scanMDNS()
            } else {
                LogUtils.e("loadData ip:have")
                localLoadDel(deviceIp)
            }
        } else {
            LogUtils.e("loadData ip:have")
            cloudLoadDel()
        }
    }

    private fun localLoadDel(deviceIp: String) {
        // Once a local attempt has timed out, the flag stays in Constants and later calls skip
        // local loading entirely.
        if (Constants.LOCAL_TIME_OUT) {
            LogUtils.e("localLoadDel:timeout")
            cloudLoadDel()
        } else {
            Constants.saveIp(deviceIp)
            LogUtils.e("localLoadDel ip:$deviceIp")
            // isNull means no device list came back, while local and timeOut come from
            // apiBaseAllDevices. A timeout starts an mDNS scan, and a null result from a local
            // call re-arms loadDel and retries over the cloud.
            loadDel { isNull, local, timeOut, isNetError ->
                Constants.LOCAL_TIME_OUT = timeOut
                LogUtils.e("localLoadDel isNull:$isNull local:$local timeOut:$timeOut isNetError:$isNetError")
                if (timeOut) scanMDNS()
                if (local && isNull) {
                    loadApiOnce()
                    cloudLoadDel()
                }
            }
        }
    }

    private fun cloudLoadDel() {
        LogUtils.e(" cloudLoadDel:true")
        Constants.clearIP()
        LogUtils.e("cloudLoadDel-ip:API_BASE_URL_LOCAL")
        // Calls Constants.clearIP before loading and reports only the network-error flag through
        // notice.
        loadDel { isNull, local, timeOut, isNetError ->
            LogUtils.e("cloudLoadDel isNull:$isNull local:$local timeOut:$timeOut isNetError:$isNetError")
            notice(isNetError)
        }
    }

    fun fail() {
        toastManager.showMessage(R.string.string_toast_adapter_fail)
    }

    /**
     * Posts false as well as true, so observers also see a success; only true shows the failure
     * toast.
     */
    fun notice(isNetError: Boolean) {
        if (isNetError) fail()
        mNetErrorData.postValue(isNetError)
    }

    /**
     * Runs at most once until loadApiOnce is cleared, and not at all without a selected building.
     * back is invoked only on the apiAllDevices paths; when checkLocalControlToken runs instead,
     * back is never called.
     */
    private fun loadDel(back: ((isNull: Boolean, local: Boolean, timeOut: Boolean, isNetError: Boolean) -> Unit)? = null) {
        if (loadApiOnce) return
        loadApiOnce = true
        val buildingItem: BuildingItem = buildingManager.getSelectedBuilding() ?: return
        viewModelScope.launch {
            mRecyclerViewShowData.postValue(true)
            val selectedRoom: WifiRoomItem? = wifiRoomManager.getSelectedBuilding(buildingItem.macAddress)
            selectedRoom?.let {
                // A saved room with devices wins over the fetched list. While loadAllDevice is
                // false, the API is still called with haveBindingData false, which keeps it from
                // replacing the list, for its status flags, the adapter-name update and
                // hideLoading. The room's devices are then shown from the callback. Later calls
                // show the room at once.
                if (!it.devicesList.isNullOrEmpty()) {
                    if (loadAllDevice) {
                        setDevices(it.devicesList!!)
                        mTitleData.postValue(it.name)
                        return@launch
                    } else {
                        showLoading()
                        loadAllDevice = true
                        apiAllDevices(haveBindingData = false, back = { isNull, local, timeOut, isNetError ->
                            setDevices(it.devicesList!!)
                            mTitleData.postValue(it.name)
                            back?.invoke(isNull, local, timeOut, isNetError)
                        })
                        return@launch
                    }
                }
            }
            // With no saved room devices, the default title is shown and the devices are fetched,
            // unless no local control token has been recorded for this MAC, in which case the
            // token is requested first.
            mTitleData.postValue(StringUtils.getString(R.string.home_wifi_title_def))
            showLoading()
            if (passwordManager.getHaveLocalControlToken(buildingItem.macAddress)) {
                apiAllDevices(back = back)
            } else checkLocalControlToken()
        }
    }

    private fun scanMDNS() {
        // Discovery starts only while Constants.MDNS_ONCE is true, and start() clears it, so there
        // is one scan per reset of that flag.
        if (Constants.MDNS_ONCE) {
            mDnsManager.start(object : MDnsBackImpl() {
                override fun start() {
                    Constants.MDNS_ONCE = false
                }

                override fun successful(tenantId: String, deviceId: String, hostAddress: String) {
                    val buildingItem: BuildingItem =
                        buildingManager.getSelectedBuilding() ?: return
                    // Accepts a hit only for the selected building's MAC and a host other than the
                    // default local base URL; the address is saved and stored on the building, so
                    // a later loadData on Wi-Fi can take the local route.
                    if (buildingItem.macAddress == deviceId && hostAddress != API_BASE_URL_LOCAL) {
                        LogUtils.e("successful loading")
                        Constants.saveIp(hostAddress)
                        buildingItem.iP = hostAddress
                        buildingManager.updateBuilding(buildingItem)
                    }
                }

            })
            LogUtils.e("scanMDNS once")
            // Does not wait for discovery: loadDel is re-armed and the cloud load starts right
            // away.
            loadApiOnce()
            cloudLoadDel()
        }
    }

    override fun noCanConnect(): SingleLiveEvent<Boolean> = mNetErrorData
    override fun haveOtaChek(): SingleLiveEvent<String> = mOtaCheckData

    /**
     * Narrows the screen to one device: hides the room list and builds a single-entry list whose
     * id and type come from the adapter row as strings.
     */
    override fun loadSingleDevice(data: RoomsNewAdapter.Data) {
        mTitleData.postValue(data.name)
        mRecyclerViewShowData.postValue(false)
        val list: MutableList<LocalDevices> = mutableListOf()
        list.add(
            LocalDevices(
                name = data.name,
                deviceIds = mutableListOf(data.devicesId.toString()),
                deviceType = data.deviceType.toString()
            )
        )
        setDevices(list)
    }

    /**
     * With haveBindingData false, the fetch runs without replacing the shown list. onStatus copies
     * the three status flags out of apiBaseAllDevices so they can be passed to back together with
     * res == null as isNull.
     */
    private suspend fun apiAllDevices(
        haveBindingData: Boolean? = true,
        back: ((isNull: Boolean, local: Boolean, timeOut: Boolean, isNetError: Boolean) -> Unit)? = null,
    ) {
        val mac: String = buildingManager.getSelectedBuilding()?.macAddress ?: return
        var local = false
        var timeOut = false
        var isNetError = false
        val list: MutableList<LocalDevices> = mutableListOf()
        val onStatus: (Boolean, Boolean, Boolean) -> Unit = { l, t, n ->
            local = l
            timeOut = t
            isNetError = n
        }
        val res: AllDevicesResponse? = apiBaseAllDevices(false, onStatus)
        if (res != null && haveBindingData == true) {
            setNewList(mac, res.devices, list)
            setDevices(list)
        }
        back?.invoke(res == null, local, timeOut, isNetError)
        // The rename is sent once per MAC; the flag is cleared before the request, so this path
        // does not repeat it whatever the request's outcome.
        if (passwordManager.getWifiAdapterFirstNameUpdate(mac) && res != null) {
            passwordManager.saveWifiAdapterFirstNameUpdate(mac, false)
            updateAdapterName(res.devices)
        }
        hideLoading()
    }

    private suspend fun updateAdapterName(devices: List<AllDevicesResponse.Device>) {
        // Uses the first returned device's id as the adapter id and the building's stored adapter
        // name; if either is missing, no call is made.
        val wifiAdapterId: AllDevicesResponse.Device = (devices.getOrNull(0)) ?: return
        val name = (buildingManager.getSelectedBuilding()?.wifiAdaperName) ?: return
        apiAdapterName(name, wifiAdapterId.id) {}
    }

    /**
     * Attempt counter for checkLocalControlToken, starting at 1 and shared by all of its calls.
     */
    private var index = 1
    private fun checkLocalControlToken() {
        val buildingItem: BuildingItem = buildingManager.getSelectedBuilding() ?: return
        val tenantId: String? = passwordManager.getUserInfo()?.tenantId
        val userId: String? = passwordManager.getUserInfo()?.userId
        val mac: String = buildingItem?.macAddress ?: return
        viewModelScope.launch {
            val res: MappingResponse? = api.localControlToken(tenantId, userId, mac)
            // The token-requested flag is saved whatever the result, so later loadDel calls go
            // straight to apiAllDevices.
            passwordManager.saveHaveLocalControlToken(mac)
            res?.let {
                buildingItem.localApiHeaderToken = it.tokenStr()
                buildingManager.updateBuilding(buildingItem)
                delay(100)
                // loadWifiAdapterId copies the new token into TcacApplication before the device
                // fetch.
                loadWifiAdapterId()
                delay(100)
                apiAllDevices(back = { isNull, _, _, isNetError ->
                    if (isNull) fail()
                })
            }
            // Retry every 15 s until the token arrives or the attempts run out
            if (res == null && index < 4) {
                // Each failed attempt with index below 4 waits 15 s, starts another attempt and
                // only then raises index.
                delay(15000)
                checkLocalControlToken()
                index++
            }
            // Checked after the increment, so the attempt that moves index from 3 to 4 also lands
            // here and fetches devices without a token.
            if (res == null && index == 4) {
                apiAllDevices(back = { isNull, _, _, isNetError ->
                    if (isNull) fail()
                })
            }
        }
    }


    private fun setNewList(
        mac: String?,
        list1: List<AllDevicesResponse.Device>,
        list: MutableList<LocalDevices>,
    ) {
        //获取本地名字遍历
        val otherList: MutableList<LocalOtherDevices> =
            localOtherDeviceManager.getList(mac ?: "")
        list1.forEach { it ->
            val data = LocalDevices(
                name = it.nameStr(),
                deviceIds = mutableListOf(it.id),
                deviceType = it.deviceType
            )
            // Only the six listed types are added straight from the API list. Other types, such as
            // DI and DO units, get in only through a saved local entry with the same id, which
            // also renames them.
            when (Constants.foundDeviceType(it.deviceType)) {
                DeviceType.Thermostat, DeviceType.HWM, DeviceType.HEXE, DeviceType.VENTILATOR, DeviceType.HRV, DeviceType.VRF -> {
                    list.add(data)
                }
                else -> {}
            }
            // A match renames the same data instance and adds it again, so a listed type with a
            // saved name appears twice, with both entries showing the saved name.
            otherList.forEach { otherDevice ->
                if (it.id == otherDevice.otherDevicesId) {
                    data.name = otherDevice.saveName
                    list.add(data)
                }
            }
        }
    }

    internal fun setDevices(list: List<LocalDevices>) {
        // Each fragment gets its LocalDevices under "device_bean". Types without a branch get no
        // fragment, so fragmentList can be shorter than list and positions in the two lists need
        // not match.
        val fragmentList: MutableList<Fragment> = ArrayList()
        for (l in list) {
            when (l.eDeviceType) {
                DeviceType.Thermostat, DeviceType.HWM -> {
                    fragmentList.add(WifiModeThermostatFragment().also {
                        it.arguments = Bundle().apply {
                            putSerializable("device_bean", l)
                        }
                    })
                }
                DeviceType.HEXE -> {
                    fragmentList.add(WifiModeHexeFragment().also {
                        it.arguments = Bundle().apply {
                            putSerializable("device_bean", l)
                        }
                    })
                }
                DeviceType.VENTILATOR, DeviceType.VRF -> {
                    fragmentList.add(WifiModeVRFFragment().also {
                        it.arguments = Bundle().apply {
                            putSerializable("device_bean", l)
                        }
                    })
                }
                DeviceType.HRV -> {
                    fragmentList.add(WifiModeHrvFragment().also {
                        it.arguments = Bundle().apply {
                            putSerializable("device_bean", l)
                        }
                    })
                }
                DeviceType.DODevice, DeviceType.DIDevice -> {
                    fragmentList.add(WifiModeDiDoFragment().also {
                        it.arguments = Bundle().apply {
                            putSerializable("device_bean", l)
                        }
                    })
                }
                else -> {}
            }
        }
        // Marks the first device as chosen before both lists are posted; an empty list posts two
        // empty lists.
        if (list.isNotEmpty()) list[0].choose = true
        mFragmentData.postValue(fragmentList)
        mDevicesData.postValue(list)
    }

    /**
     * Stores the id under the building MAC and mirrors it into WIFI_ADAPTER_ID; does nothing
     * without a selected building.
     */
    override fun saveWifiAdapterId(wifiAdapterId: String) {
        buildingManager.getSelectedBuilding()?.let {
            passwordManager.saveWifiAdapterId(it.macAddress, wifiAdapterId)
            WIFI_ADAPTER_ID = wifiAdapterId
        }
    }

    /**
     * An empty stored id leaves WIFI_ADAPTER_ID as it was; the building's token is copied to
     * TcacApplication only when it differs.
     */
    override fun loadWifiAdapterId() {
        buildingManager.getSelectedBuilding()?.let { buildingItem ->
            passwordManager.getWifiAdapterId(buildingItem.macAddress).let {
                if (it.isNotEmpty()) WIFI_ADAPTER_ID = it
            }
            if (buildingItem.localApiHeaderToken != TcacApplication.localApiHeaderToken) {
                TcacApplication.localApiHeaderToken = buildingItem.localApiHeaderToken
            }
        }
    }

    private fun showLoading() {
        // Posts only when not already showing, treating an unset value as hidden.
        if (mProgressing.value == false || mProgressing.value == null) {
            mProgressing.postValue(true)
        }
    }

    private fun hideLoading() {
        mProgressing.postValue(false)
    }


    /**
     * The first version seen for a device id becomes the stored baseline. After that, a different
     * non-empty firmware version is posted once and stays pending until upDateOtaVersion clears
     * it. Example: stored 1.0 and the resource reports 1.1 with nothing pending, so 1.1 is posted.
     */
    override fun saveOtaVersion(device: AllDevicesResponse.Device) {
        val localVersion = passwordManager.getOtaVersionDeviceId(device.id)
        val name = Constants.Type.TCACWiFiAdapterSetting.name
        var firmwareVersion: String? = ""
        device.resources?.let {
            // Scans all resources; if several have the adapter-setting type, the last one's
            // version is used.
            for (b in it) {
                if (b.type == name) firmwareVersion = b.firmwareVersion
            }
        }
        //存储当前设备版本号
        if (localVersion.isEmpty()) {
            passwordManager.saveOtaVersionDeviceId(device.id, firmwareVersion ?: "")
        }
        //判断当前版本
        if (localVersion.isNotEmpty() && !firmwareVersion.isNullOrEmpty() && localVersion != firmwareVersion) {
            if (mOtaCheckData.value.isNullOrEmpty()) mOtaCheckData.postValue(firmwareVersion ?: "")
        }
    }

    override fun upDateOtaVersion(it: String) {
        // Saves under WIFI_ADAPTER_ID rather than a device id, and the empty post lets
        // saveOtaVersion's pending check pass again.
        passwordManager.saveOtaVersionDeviceId(WIFI_ADAPTER_ID, it)
        mOtaCheckData.postValue("")
    }

    override fun onCleared() {
        // Posts false so an observer is not left showing the loading indicator.
        hideLoading()
        super.onCleared()
    }
}

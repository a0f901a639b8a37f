/*
 * Drives the on/off state screen for one DI or DO device, identified by id and device type. On
 * creation it loads the state once, then polls every 5 seconds over the local route while the app
 * is in the foreground, mDataBoolean has not been flagged off through mIsDestroy and
 * Constants.isLocalRequest() allows it. setApi writes a new state with a PUT, and both reads and
 * writes feed their responses through setResource into mDataBoolean. getDeviceDoOrDiState picks
 * the resource type for every request from mDeviceType, and loadLocal separately publishes whether
 * this is a DO device and its local device type.
 */
package com.jaltavik.tcac.ui.screens.wifi.modes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import by.melvono.nativeandroid.base.BaseViewModel
import by.melvono.nativeandroid.base.SingleLiveEvent

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.LocalOtherDeviceManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.models.RequestWifi
import com.jaltavik.tcac.models.TargetTemperatureResponse

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WifiModeDiDoFragmentViewModel(
    private val api: TCACApiModule,
    private val buildingManager: BuildingManager,
    private val passwordManager: PasswordManager,
    private val localOtherDeviceManager: LocalOtherDeviceManager,
    private val id: String, private val mDeviceType:String
) : BaseViewModel()  {


    /**
     * Set from outside; the polling loop only skips requests while it is true and keeps running
     * until viewModelScope is cancelled.
     */
    var mIsDestroy: Boolean = false

    /**
     * Carries the device state as a boolean, posted from both polling reads and setApi responses.
     */
    val mDataBoolean: SingleLiveEvent<Boolean> =
        SingleLiveEvent<Boolean>()
    fun loadLocal(){
        mDateDoDevice.postValue(mDeviceType == DeviceType.DODevice.name)
        // The local device type is posted only when the local record's type string maps to a known
        // DeviceType; otherwise mLocalDeviceType receives nothing.
        Constants.foundDeviceType(localOtherDeviceManager.check(id)?.devicesLocalType ?: "")?.let {
            mLocalDeviceType.postValue(it)
        }
    }
    /**
     * A null response (nothing returned by baseAPiSupport) leaves mDataBoolean untouched rather
     * than posting a default.
     */
    private suspend fun loadData(isReqCloudApi: Boolean? = true){
        val respond = requestDiDoState(id, isReqCloudApi)
        if (respond != null) {
            setResource(respond)
        }
    }
    private suspend  fun requestDiDoState(id: String, isReqCloudApi: Boolean? = true):TargetTemperatureResponse? {
        val macAddress = buildingManager.getSelectedBuilding()?.macAddress
        val tenantId = passwordManager.getUserInfo()?.tenantId
        val userId = passwordManager.getUserInfo()?.userId
        // The read request carries only the resource type with no value; the PUT in setApi adds
        // the value.
        val requestWify = RequestWifi(
            payload = RequestWifi.Payload(
                resource = listOf(
                    RequestWifi.Resource(
                        type = getDeviceDoOrDiState()
                    )
                )
            ),
            url = "api/devices/${id}"
        )

        return api.baseAPiSupport(requestWify, tenantId, userId, macAddress, isReqCloudApi)
    }
    private fun setResource(model: TargetTemperatureResponse) {

        // Only DODeviceState or DIDeviceState entries are used; the state is true only when the
        // value's string form is exactly "1.0", so 1.0 posts true and 0.0 posts false.
        model.resource.forEach {
            if ((it.type == Constants.Type.DODeviceState.name) ){
                mDataBoolean.postValue(it.value.toString() == "1.0")
                // return@forEach only moves on to the next resource entry, so a response with
                // several matching entries posts once per entry.
                return@forEach
            }
            if ((it.type == Constants.Type.DIDeviceState.name) ){
                mDataBoolean.postValue(it.value.toString() == "1.0")
                return@forEach
            }
        }
    }
    init {
        // Load once, then poll the local device state every 5 seconds.
        viewModelScope.launch {
            // The first load uses the default isReqCloudApi = true, while later polls pass false.
            loadData()
            while (true){
                LogUtils.e("DIDo mIsDestroy:${mIsDestroy} DeviceName:${id}")

                if (AppUtils.isAppForeground() && !mIsDestroy){
                    if (Constants.isLocalRequest())
                        loadData(isReqCloudApi = false)
                }
                // delay suspends rather than blocks, and cancellation of viewModelScope ends the
                // loop here.
                delay(5000L)
            }
        }

    }

    class Factory(
        private val api: TCACApiModule,
        private val buildingManager: BuildingManager,
        private val passwordManager: PasswordManager,
        private val localOtherDeviceManager: LocalOtherDeviceManager,
        private val id: String, private val mDeviceType:String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds the view model whatever modelClass is asked for, so the cast only holds when
            // this class is requested.
            val result = WifiModeDiDoFragmentViewModel(
                api, buildingManager, passwordManager, localOtherDeviceManager, id,mDeviceType
            )
            return result as T
        }
    }
    val mLocalDeviceType: SingleLiveEvent<DeviceType> =
        SingleLiveEvent<DeviceType>()
    val mDateDoDevice: SingleLiveEvent<Boolean> =
        SingleLiveEvent<Boolean>()
    /**
     * Maps true to 1 and false to 0 for the written value, for example setApi(true) sends value 1.
     */
    fun setApi(it:Boolean) {
        viewModelScope.launch {

            val macAddress = buildingManager.getSelectedBuilding()?.macAddress
            val tenantId = passwordManager.getUserInfo()?.tenantId
            val userId = passwordManager.getUserInfo()?.userId
            val requestWify = RequestWifi(
                method = "PUT",
                payload = RequestWifi.Payload(
                    resource = listOf(
                        RequestWifi.Resource(
                            type = getDeviceDoOrDiState(),
                            value = if (it) 1 else 0
                        )
                    )
                ),
                url = "api/devices/${id}"
            )

            // The write goes out without isReqCloudApi, so baseAPiSupport uses its own default; a
            // non-null reply updates mDataBoolean at once instead of waiting for the next poll.
            api.baseAPiSupport(requestWify, tenantId, userId, macAddress)?.let {
                setResource(it)
            }
        }
    }

    /**
     * Any device type other than DODevice is treated as DI.
     */
    private fun getDeviceDoOrDiState():String{
        return if (mDeviceType == DeviceType.DODevice.name){
            Constants.Type.DODeviceState.name
        }else{
            Constants.Type.DIDeviceState.name
        }
    }
}

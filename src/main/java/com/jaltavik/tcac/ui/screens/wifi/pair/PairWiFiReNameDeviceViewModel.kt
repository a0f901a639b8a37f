/*
 * Checks the entered device name against the stored buildings, then runs mDNS discovery and saves
 * the device as a new, selected building. validateName rejects blank or duplicate input with a
 * toast; otherwise the discovery callbacks call save. save waits, creates the building, deselects
 * the rest and posts moveToNextScreenData. The isDestroy flag is reset by each validateName and
 * set by disconnectFromRCU, which keeps callbacks from saving once the screen has moved on.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair

import androidx.lifecycle.viewModelScope
import by.melvono.blemodule.BLEContractWifi
import by.melvono.nativeandroid.base.BaseViewModel
import by.melvono.nativeandroid.base.EditTextData
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.MDnsBack
import com.jaltavik.tcac.managers.MDnsManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.MappingResponse
import com.jaltavik.tcac.models.local.BuildingItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PairWiFiReNameDeviceViewModel(
    private val buildingManager: BuildingManager,
    private val toastManager: ToastManager,
    private val passwordManager: PasswordManager,
    private val mDnsManager: MDnsManager,
    private val wifi: BLEContractWifi,
) : BaseViewModel() {

    val nameData = EditTextData("")
    val moveToNextScreenData: SingleLiveEvent<BuildingItem> = SingleLiveEvent()
    /**
     * Posted true when discovery starts, and false on stop, on unConnect and after save finishes.
     */
    val progressBarData: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Read by the discovery callbacks; once it is true, failed, timeOut and successful return
     * without saving.
     */
    var isDestroy = false

    fun setName(name: String) {
        nameData.setContentData(name)
    }

    fun validateName(mappingResponse: MappingResponse?) {
        if (mappingResponse == null) return
        isDestroy = false
        val buildingName = nameData.content
        // The checks run in order and the first match wins: with a stored building named Hall,
        // entering Hall shows room_device_p even for a device id that is not yet stored.
        if (buildingName.isBlank()) {
            toastManager.showMessage(R.string.toast_device_null)
        } else {
            val builds = buildingManager.buildings
            if (builds.find { it.wifiAdaperName == buildingName } != null) {
                toastManager.showMessage(R.string.room_device_p)
            } else if (builds.find { it.macAddress == mappingResponse.deviceId } != null) {
                toastManager.showMessage(R.string.room_device_have)
            } else {
                val deviceId = mappingResponse.deviceId
                mDnsManager.start(object : MDnsBack {
                    override fun start() {
                        progressBarData.postValue(true)
                    }

                    override fun failed() {
                        if (isDestroy) return
                        // Failure and timeout still save the device, but with an empty host
                        // address.
                        save(deviceId, "", buildingName, mappingResponse, builds)
                    }

                    override fun stop() {
                        progressBarData.postValue(false)
                    }

                    override fun unConnect() {
                        progressBarData.postValue(false)
                    }

                    override fun timeOut() {
                        if (isDestroy) return
                        save(deviceId, "", buildingName, mappingResponse, builds)
                    }

                    override fun successful(tenantId: String, deviceId: String, hostAddress: String) {
                        if (isDestroy) return
                        // This parameter shadows the outer deviceId; only a discovered device that
                        // matches the mapping is saved, together with its host address.
                        if (deviceId == mappingResponse.deviceId) {
                            save(deviceId, hostAddress, buildingName, mappingResponse, builds)
                        }
                    }

                })
            }
        }
    }

    fun save(
        deviceId: String,
        hostAddress: String,
        buildingName: String,
        mappingResponse: MappingResponse,
        builds: List<BuildingItem>,
    ) {

        viewModelScope.launch {
            delay(5000)
            val item = buildingManager.createBuilding(
                deviceId = deviceId,
                hostAddress = hostAddress,
                wifiAdaperName = buildingName,
                token = mappingResponse.tokenStr()
            )

            // builds is the list captured when validateName ran, so only those buildings are
            // deselected.
            builds.forEach {
                it.isSelected = false
                buildingManager.updateBuilding(it)
            }
            // Leaves the new item as the only selected building among the captured ones.
            item.isSelected = true
            buildingManager.save(item)

            passwordManager.saveWifiAdapterFirstNameUpdate(deviceId, true)
            passwordManager.setUserModel(true)
            // The event carries the saved item; the progress bar is hidden only after the event is
            // posted.
            moveToNextScreenData.postValue(item)
            progressBarData.postValue(false)
        }
    }

    fun disconnectFromRCU() {
        wifi.disconnectFromDevice()
        // Set after the disconnect call, so pending discovery callbacks stop saving.
        isDestroy = true
    }

}

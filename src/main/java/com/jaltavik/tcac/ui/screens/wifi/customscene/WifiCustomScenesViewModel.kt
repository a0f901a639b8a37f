/*
 * Loads, applies, adds, renames and deletes the custom scenes stored for the selected building's
 * MAC address through WifiCustomManager. Screens observe three values: the scene list, a progress
 * flag raised while a scene is being applied, and a one-shot close signal. The close signal fires
 * after a successful add, and after every delete or rename. Applying a scene launches on
 * TcacApplication.applicationScope and reuses the setOff and target helpers inherited from
 * OperationBaseViewModel.
 */
package com.jaltavik.tcac.ui.screens.wifi.customscene

import androidx.lifecycle.MutableLiveData
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.application.TcacApplication
import com.jaltavik.tcac.baseVM.OperationBaseViewModel
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.WifiCustomManager
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.models.TempQuickMode
import com.jaltavik.tcac.models.local.WifiCustomScene
import kotlinx.coroutines.launch

class WifiCustomScenesViewModel(
    private val buildingManager: BuildingManager,
    private val passwordManager: PasswordManager,
    private val api: TCACApiModule,
    private val wifiCustomManager: WifiCustomManager,
    private val toastManager: ToastManager
) : OperationBaseViewModel(buildingManager, passwordManager, api) {

    val closeScreenData = SingleLiveEvent<Boolean>()

    val mProgressing: SingleLiveEvent<Boolean> = SingleLiveEvent()

    var mWifiCustomSceneListData: MutableLiveData<List<WifiCustomScene>> = MutableLiveData()

    /**
     * Does nothing when no building is selected, so the previous list stays in place. postValue
     * allows it to be called from a background thread.
     */
    fun load() {
        buildingManager.selectedBuilding?.let {
            val items = wifiCustomManager.getCustomScenes(it.macAddress)
            mWifiCustomSceneListData.postValue(items)
        }
    }

    /**
     * Calls the helpers in a fixed order for the scene's device ids: off (unless the scene is
     * itself Off), then the mode, then one target value, then an optional extra fan target. The
     * progress flag is cleared on each return path.
     */
    fun setCustomScene(customScene: WifiCustomScene) {
        mProgressing.postValue(true)
        TcacApplication.applicationScope.launch {
            val model = Constants.foundModel(customScene.mode)
            val deviceType = Constants.foundDeviceType(customScene.deviceType)

            if (model != Constants.Model.Off) {
                // Turn OFF first, then change mode
                setOff(false, customScene.deviceIdList)
            }
            setTargetModeBase(customScene.mode, customScene.deviceIdList)

            // An Off scene has no target value to send, so the coroutine clears progress and ends
            // after setting the mode.
            if (model == Constants.Model.Off) {
                mProgressing.postValue(false)
                return@launch
            }

            // A Fan scene sends its fan value as the target, and any other mode sends its
            // temperature. A null value is sent as an empty string.
            setTargetTBase(
                customScene.mode,
                (if (model == Constants.Model.Fan) customScene.fan else customScene.temperature) ?: "",
                customScene.deviceIdList
            )

            // Non-HWM devices in any mode other than Off or Fan also get their fan speed, sent as
            // a second target under the Fan mode value. An empty or null fan skips this step.
            if (deviceType != DeviceType.HWM && model != Constants.Model.Off && model != Constants.Model.Fan) {

                if (!customScene.fan.isNullOrEmpty())
                    setTargetTBase(
                        Constants.Model.Fan.value,
                        customScene.fan,
                        customScene.deviceIdList
                    )
            }
            mProgressing.postValue(false)
        }
    }


    /**
     * Checks run in this order: duplicate name within the building, missing device type, DI or DO
     * device type, then empty mode. The first failure shows a toast and returns without saving or
     * closing.
     */
    fun addCustomScene(name: String, mode: TempQuickMode) {
        val mac = buildingManager.selectedBuilding?.macAddress ?: ""
        if (wifiCustomManager.getCustomScenes(mac).any { it.name == name }) {
            toastManager.showMessage(R.string.custom_scene_same_name)
            return
        }
        if (mode.deviceType == null) {
            toastManager.showMessage(R.string.string_toast_device_type_hint)
            return
        }
        if (mode.deviceType == DeviceType.DIDevice || mode.deviceType == DeviceType.DODevice) {
            toastManager.showMessage(R.string.string_toast_device_no_sub)
            return
        }
        if (mode.mode.isNullOrEmpty()) {
            toastManager.showMessage(R.string.string_toast_device_mode)
            return
        }

        // A missing temperature is stored as 0.0 and a missing fan as an empty string. The device
        // type is stored by its enum name.
        val customScene = wifiCustomManager.create(
            name,
            mode.mode,
            mode.temperature ?: 0.0f,
            mode.fan ?: "",
            mode.deviceIds,
            mac,
            mode.deviceType.name
        )
        wifiCustomManager.save(customScene)
        closeScreenData.call()
    }

    /**
     * load() runs after the close signal and posts the list without the removed scene to any
     * observer still attached.
     */
    fun deleteCustomScene(customScene: WifiCustomScene) {
        wifiCustomManager.removeItem(customScene)
        closeScreenData.call()
        load()
    }

    /**
     * An unknown id changes nothing, but the list is still reloaded and the close signal still
     * fires. The new name is persisted through updateSchedule.
     */
    fun updateCustomSceneName(newName: String, id: Long) {
        wifiCustomManager.getCustomScene(id)?.apply {
            name = newName
            wifiCustomManager.updateSchedule(this)
        }
        load()
        closeScreenData.call()
    }
}

/*
 * Declares the view model contract that both custom scene screens share. It offers LiveData
 * streams for the scene list, device connection, fan speed, temperature and mode, plus commands to
 * select, add, rename and delete scenes. The add screen calls addCustomScene and then waits on
 * closeScreenData. The list screen feeds getCustomScenes into its adapter.
 */
package com.jaltavik.tcac.ui.screens.home.customscene

import androidx.lifecycle.LiveData
import by.melvono.blemodule.models.FanSpeed
import by.melvono.blemodule.models.RemoteMode
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.models.local.CustomScene

abstract class CustomScenesViewModel : BaseViewModel() {

    abstract fun getCustomScenes(): LiveData<List<CustomScene>>
    abstract fun shouldDeselectCustomSceneData(): LiveData<Unit>
    abstract fun setCustomScene(customScene: CustomScene)
    abstract fun deleteCustomScene(customScene: CustomScene)
    /**
     * oldName selects which of the selected room's scenes to rename.
     */
    abstract fun updateCustomSceneName(newName: String, oldName: String)
    abstract fun getConnectionStatus(): LiveData<DeviceConnectionState>
    abstract fun addCustomScene(name: String)
    /**
     * The add screen ignores the emitted Boolean, so any emission closes it.
     */
    abstract fun closeScreenData(): LiveData<Boolean>
    abstract fun getFanSpeedData(): LiveData<FanSpeed?>
    abstract fun getTemperatureSettingsData(): LiveData<Float?>
    abstract fun getModeData(): LiveData<RemoteMode?>

}

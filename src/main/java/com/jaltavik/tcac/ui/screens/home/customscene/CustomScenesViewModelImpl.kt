/*
 * Mirrors a connected device's mode, set temperature and fan speed into LiveData, keeps named
 * scenes per room MAC address in the DAO, and applies a chosen scene by sending those three values
 * to the device in turn. The connection-status mapping attaches the device's value streams when
 * the device connects and detaches them when it disconnects or reconnects. Like every
 * Transformations.map here, it only runs while something observes it. The isActiveMode flag is
 * shared between the coroutine that applies a scene and the deselect mappers. It stops device
 * updates that arrive mid-application from deselecting the scene being applied.
 */
package com.jaltavik.tcac.ui.screens.home.customscene

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import by.melvono.blemodule.models.FanSpeed
import by.melvono.blemodule.models.RemoteMode
import by.melvono.blemodule.obtainFanSpeed
import by.melvono.blemodule.obtainMode
import by.melvono.blemodule.obtainTemperature
import by.melvono.nativeandroid.base.SingleLiveEvent
import by.melvono.nativeandroid.base.addSource
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.dao.CustomScenesDao
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.BLEModule.ToshibaRCU
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.managers.DebounceManager
import com.jaltavik.tcac.managers.RoomManager
import com.jaltavik.tcac.models.local.CustomScene
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CustomScenesViewModelImpl(
    private val customScenesDao: CustomScenesDao,
    private val bleContract: BLEContract,
    private val toastManager: ToastManager,
    private val roomManager: RoomManager
) :
    CustomScenesViewModel() {

    /**
     * Last device seen in a connection update, which may be null; onCleared uses it to unsubscribe
     * from the device's notifications.
     */
    private val toshibaRCUData: MutableLiveData<ToshibaRCU> = MutableLiveData<ToshibaRCU>()
    /**
     * True from the start of a debounced scene application until the fan speed has been sent; the
     * deselect mappers skip their check while it is set.
     */
    private var isActiveMode = AtomicBoolean()
    private val customSceneDebounceManager = DebounceManager()

    /**
     * Side effects live inside the map, so sources are attached only while the returned LiveData
     * is observed; a CONNECTED update with a null device throws at the non-null assertion.
     */
    private val connectionDeviceData: LiveData<DeviceConnectionState> =
        Transformations.map(bleContract.connectionStatus) {
            val toshibaRCU = it.device
            toshibaRCUData.value = toshibaRCU
            when (it.state) {
                DeviceConnectionState.CONNECTED -> addConnectionResources(toshibaRCU!!)
                DeviceConnectionState.DISCONNECTED,
                DeviceConnectionState.CONNECTING -> removeConnectionResources()
                else -> {
                }
            }
            // Observers get only the state; the device itself goes to toshibaRCUData.
            it.state
        }

    private val closeScreenData = SingleLiveEvent<Boolean>()
    private val modeData = MediatorLiveData<RemoteMode?>()
    private val temperatureSettingsData = MediatorLiveData<Float?>()
    private val fanSpeedData = MediatorLiveData<FanSpeed?>()
    private val shouldDeselectCustomSceneData = MediatorLiveData<Unit>()
    /**
     * Records which device sources were attached to each mediator, so removeConnectionResources
     * can detach exactly those.
     */
    private val liveDataSources: HashMap<MediatorLiveData<*>, HashSet<LiveData<*>>> = HashMap()

    init {
        // Deselect the selected scene when the device settings change while no scene is being applied
        shouldDeselectCustomSceneData.addSource(Transformations.map(modeData) { mode ->
            val scene = customScenesDao.getSelectedCustomScene()
            scene?.let {
                // For example, if the selected scene stores 22.0 and the device then reports 24.0
                // with no scene being applied, the scene is unselected in the DAO; the empty
                // observer exists because the work is this side effect.
                if (it.mode != mode && !isActiveMode.get()) {
                    it.selected = false
                    customScenesDao.updateCustomScene(it)
                }
            }
        }) {}
        shouldDeselectCustomSceneData.addSource(Transformations.map(temperatureSettingsData) { temperature ->
            val scene = customScenesDao.getSelectedCustomScene()
            scene?.let {
                if (it.temperature != temperature && !isActiveMode.get()) {
                    it.selected = false
                    customScenesDao.updateCustomScene(it)
                }
            }
        }) {}
        shouldDeselectCustomSceneData.addSource(Transformations.map(fanSpeedData) { fanSpeed ->
            val scene = customScenesDao.getSelectedCustomScene()
            scene?.let {
                if (it.fanSpeed != fanSpeed && !isActiveMode.get()) {
                    it.selected = false
                    customScenesDao.updateCustomScene(it)
                }
            }
        }) {}
    }

    override fun setCustomScene(customScene: CustomScene) {
        // Without a connected device the call does nothing, and the selection in the DAO stays as
        // it was.
        val toshibaRCU = bleContract.connectionStatus.value?.device ?: return
        val mode = customScene.mode
        val temperature = customScene.temperature
        val fanSpeed = customScene.fanSpeed
        // Read before debouncing, so the mode command is skipped when the device already reports
        // the scene's mode.
        val currentMode = modeData.value
        // The DAO selection switches at once, while the device commands follow later, so at most
        // one scene is marked selected.
        val selectedScene: CustomScene? = customScenesDao.getSelectedCustomScene()
        selectedScene?.let {
            it.selected = false
            customScenesDao.updateCustomScene(it)
        }
        customScene.selected = true
        customScenesDao.updateCustomScene(customScene)

        // The flag is set inside the debounced block, so the deselect mappers can still fire until
        // that block runs.
        customSceneDebounceManager.debounce {
            isActiveMode.set(true)
            GlobalScope.launch {
                if (currentMode != mode) {
                    toshibaRCU.setMode(mode)
                    Log.d(this.javaClass.simpleName, "setCustomScene mode $mode")
                }
                // The code waits 1100 ms even when no mode was sent, then 300 ms before the fan
                // speed, so each application lasts at least 1.4 s.
                delay(1100)
                toshibaRCU.setSettingsTemperature(temperature)
                Log.d(this.javaClass.simpleName, "setCustomScene temperature $temperature")
                delay(300)
                toshibaRCU.setFanSpeed(fanSpeed)
                // Cleared only after the last command, so settings the device reports after this
                // point deselect the scene again.
                isActiveMode.set(false)
                Log.d(this.javaClass.simpleName, "setCustomScene fanSpeed ${fanSpeed}")
            }
        }
    }

    override fun deleteCustomScene(customScene: CustomScene) {
        customScenesDao.deleteCustomScene(customScene)
    }

    override fun addCustomScene(name: String) {
        val macAddress = roomManager.selectedRoom?.macAddress ?: return
        // Names must be unique within the room; the comparison is exact and case-sensitive, and
        // null entries never match.
        if (customScenesDao.getScenesByMacAddress(macAddress).firstOrNull { it?.name == name } == null) {
            // If any current device value is unknown, the method returns with no toast and the
            // screen stays open.
            val currentMode = modeData.value ?: return
            val temperature = temperatureSettingsData.value ?: return
            val fanSpeed = fanSpeedData.value ?: return

            // Clears the previous selection so that only the new scene is marked selected.
            customScenesDao.getSelectedCustomScene()?.let {
                it.selected = false
                customScenesDao.updateCustomScene(it)
            }

            val newCustomScene = CustomScene(
                name = name,
                mode = currentMode,
                temperature = temperature,
                fanSpeed = fanSpeed,
                selected = true,
                roomMacAddress = macAddress
            )
            customScenesDao.addCustomScene(newCustomScene)
            // The close signal fires only after the scene has been stored.
            closeScreenData.call()
        } else {
            toastManager.showMessage(R.string.custom_scene_same_name)
        }
    }

    override fun updateCustomSceneName(newName: String, oldName: String) {
        val macAddress = roomManager.selectedRoom?.macAddress ?: return
        // Renaming a scene to its own name finds that scene here and shows the duplicate-name
        // toast.
        if (customScenesDao.getScenesByMacAddress(macAddress).firstOrNull { it?.name == newName } == null) {
            val existingScene = customScenesDao.getScenesByMacAddress(macAddress).firstOrNull { it?.name == oldName }
            // If no scene has oldName, nothing is changed and the screen stays open.
            existingScene?.let {
                it.name = newName
                customScenesDao.updateCustomScene(it)
                closeScreenData.call()
            }
        } else {
            toastManager.showMessage(R.string.custom_scene_same_name)
        }
    }

    override fun getConnectionStatus(): LiveData<DeviceConnectionState> {
        return connectionDeviceData
    }

    override fun getCustomScenes(): LiveData<List<CustomScene>> {
        // The MAC address is read once, at call time, to build the query.
        return customScenesDao.getCustomScenes(roomManager.selectedRoom?.macAddress.orEmpty())
    }

    override fun getFanSpeedData(): LiveData<FanSpeed?> {
        return fanSpeedData
    }

    override fun getModeData(): LiveData<RemoteMode?> {
        return modeData
    }

    override fun getTemperatureSettingsData(): LiveData<Float?> {
        return temperatureSettingsData
    }

    override fun closeScreenData(): LiveData<Boolean> {
        return closeScreenData
    }

    override fun shouldDeselectCustomSceneData(): LiveData<Unit> {
        return shouldDeselectCustomSceneData
    }

    /**
     * Each device stream is attached to its mediator and recorded in liveDataSources through the
     * addSource helper.
     */
    private fun addConnectionResources(toshibaRCU: ToshibaRCU) {
        addSource(modeData, liveDataSources, toshibaRCU.obtainMode()) { newModeValue: RemoteMode? ->
            modeData.value = newModeValue
        }
        addSource(
            temperatureSettingsData,
            liveDataSources,
            toshibaRCU.obtainTemperature()
        ) { newTemperatureSettingsValue: Float? ->
            temperatureSettingsData.value = newTemperatureSettingsValue
        }
        addSource(fanSpeedData, liveDataSources, toshibaRCU.obtainFanSpeed()) {
            fanSpeedData.value = it
        }
    }

    private fun removeConnectionResources() {
        // Detaches every recorded source, then empties the map so the next connection starts
        // fresh.
        for ((key, value) in liveDataSources) {
            for (source in value) {
                key.removeSource(source)
            }
        }
        liveDataSources.clear()
    }

    /**
     * Unsubscribes the last known device; the mediator sources stay attached here.
     */
    override fun onCleared() {
        toshibaRCUData.value?.let {
            unsubscribeFromNotifications(it)
        }
        super.onCleared()
    }

    /**
     * One unsubscribe call for each of the three device value streams.
     */
    private fun unsubscribeFromNotifications(toshibaRCU: ToshibaRCU) {
        toshibaRCU.unsubscribeMode()
        toshibaRCU.unsubscribeSettingsTemperature()
        toshibaRCU.unsubscribeFanSpeed()
    }
}

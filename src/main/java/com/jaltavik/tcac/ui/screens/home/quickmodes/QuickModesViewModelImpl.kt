/*
 * Exposes a connected device's mode, child lock and quick mode to the UI as LiveData, and sends
 * child lock and quick mode changes to it through the BLE contract. Connection status drives the
 * wiring: on CONNECTED the device's three observable sources feed the mediators, and on CONNECTING
 * or DISCONNECTED every recorded source is detached. A write's reply replaces the mediator's value
 * only if it has the expected type. When cleared, the last device seen is unsubscribed.
 */
package com.jaltavik.tcac.ui.screens.home.quickmodes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations.map
import by.melvono.blemodule.obtainChildLock
import by.melvono.blemodule.obtainMode
import by.melvono.blemodule.obtainQuickMode
import by.melvono.blemodule.models.ChildLock
import by.melvono.blemodule.models.QuickMode
import by.melvono.nativeandroid.base.addSource
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.BLEModule
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.ui.screens.home.ModeMapper
import com.jaltavik.tcac.ui.screens.home.RemoteViewMode

class QuickModesViewModelImpl(private val bleContract: BLEContract) : QuickModesViewModel() {
    private val toshibaRCUData = MutableLiveData<BLEModule.ToshibaRCU>()
    /**
     * The mapping is lazy, so these side effects run only while something observes
     * getConnectionStatus(). The last device reported, possibly null, is kept in toshibaRCUData
     * for onCleared.
     */
    private val connectionDeviceData: LiveData<DeviceConnectionState?> = map(bleContract.getConnectionStatus()) {
        val toshibaRCU = it.device
        toshibaRCUData.value = toshibaRCU
        when (it.state) {
            // CONNECTED requires a non-null device here; a null one throws.
            DeviceConnectionState.CONNECTED -> addConnectionResources(toshibaRCU!!)
            DeviceConnectionState.CONNECTING, DeviceConnectionState.DISCONNECTED -> removeConnectionResources()
        }
        it.state
    }

    private val modeData = MediatorLiveData<RemoteViewMode>()
    private val showChangeModeFlowData: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().also { mediator ->
        mediator.addSource(map(modeData) {
            // True for every mode except the five listed: FAN gives false, and any other
            // RemoteViewMode gives true.
            it !in listOf(RemoteViewMode.FAN, RemoteViewMode.AUTO_HEAT, RemoteViewMode.AUTO_COOL, RemoteViewMode.OFF, RemoteViewMode.NOT_INITIALIZED)
        }, mediator::setValue)
    }

    private val childLockData = MediatorLiveData<ChildLock>()
    private val quickModesData = MediatorLiveData<QuickMode>()

    /**
     * Maps each mediator to the sources added for the current connection, so
     * removeConnectionResources can detach them all together.
     */
    private val liveDataSources = HashMap<MediatorLiveData<*>, HashSet<LiveData<*>>>()

    override fun getConnectionStatus(): LiveData<DeviceConnectionState?> = connectionDeviceData

    override fun showChangeModeFlow(): LiveData<Boolean> = showChangeModeFlowData

    override fun getChildLockData(): LiveData<ChildLock> = childLockData

    override fun getQuickModesData(): LiveData<QuickMode> = quickModesData

    /**
     * Does nothing without a connected device, before a first child lock value has arrived, or
     * when the same instance is passed; the check is by identity, not equality. The request's
     * LiveData is observed only until its first reply, and a reply that is not a ChildLock leaves
     * the value unchanged.
     */
    override fun setChildLock(childLock: ChildLock) {
        val toshibaRCU = bleContract.getConnectionStatus().value?.device ?: return
        val oldValue = childLockData.value ?: return
        if (childLock === oldValue) return
        val childLockSetEvent = toshibaRCU.setChildLock(childLock)
        childLockData.addSource(childLockSetEvent) { response ->
            (response.response as? ChildLock)?.let {
                childLockData.value = it
            }
            childLockData.removeSource(childLockSetEvent)
        }
    }

    /**
     * Same flow and early returns as setChildLock, applied to quick modes.
     */
    override fun setQuickMode(quickMode: QuickMode) {
        val toshibaRCU = bleContract.getConnectionStatus().value?.device ?: return
        val oldValue = quickModesData.value ?: return
        if (quickMode === oldValue) return
        val quickModeSetEvent = toshibaRCU.setQuickMode(quickMode)
        quickModesData.addSource(quickModeSetEvent) { response ->
            (response.response as? QuickMode)?.let {
                quickModesData.value = it
            }
            quickModesData.removeSource(quickModeSetEvent)
        }
    }

    private fun addConnectionResources(toshibaRCU: BLEModule.ToshibaRCU) {
        modeData.addSource(liveDataSources, toshibaRCU.obtainMode()) { mode ->
            modeData.value = ModeMapper.map(mode)
        }
        childLockData.addSource(liveDataSources, toshibaRCU.obtainChildLock()) { childLock ->
            childLockData.value = childLock
        }
        quickModesData.addSource(liveDataSources, toshibaRCU.obtainQuickMode()) { qickMode ->
            quickModesData.value = qickMode
        }
    }

    private fun removeConnectionResources() {
        // Detaches every recorded source from its mediator and then clears the map, so a later
        // CONNECTED starts empty; the mediators keep their last values.
        for (data in liveDataSources) {
            for (source in data.value) {
                data.key.removeSource(source)
            }
        }
        liveDataSources.clear()
    }

    override fun onCleared() {
        // Skipped when no device has been reported.
        toshibaRCUData.value?.let { unsubscribeFromNotifications(it) }
        super.onCleared()
    }

    private fun unsubscribeFromNotifications(toshibaRCU: BLEModule.ToshibaRCU) {
        toshibaRCU.unsubscribeMode()
        toshibaRCU.unsubscribeChildLock()
        toshibaRCU.unsubscribeQuickMode()
    }
}

/*
 * Implements the advanced settings contract over a BLE connection. Each connection status picks up
 * the current device. On connect, each setting's MediatorLiveData is fed from the device's own
 * streams; on connecting or disconnect, all of those feeds are detached. Each setter shows the
 * chosen value at once, sends it to the device, takes the device's first reply as final and stops
 * listening. Setters do nothing until a device has been seen, and connection handling runs only
 * while connectionStatus is observed.
 */
package com.jaltavik.tcac.ui.screens.settings.advanced

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import by.melvono.blemodule.models.Buzzer
import by.melvono.blemodule.models.RemoteMode
import by.melvono.blemodule.models.RemoteRole
import by.melvono.blemodule.models.SmartDry
import by.melvono.blemodule.models.TemperatureFormat
import by.melvono.blemodule.models.TemperatureIncrement
import by.melvono.blemodule.models.TestRun
import by.melvono.nativeandroid.base.FilledData
import by.melvono.nativeandroid.base.SingleLiveEvent
import by.melvono.nativeandroid.base.addSource
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.BuildConfig
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.BLEModule
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.managers.PasswordManager

class ImplAdvancedSettingsViewModel(
    bleContract: BLEContract,
    passwordManager: PasswordManager,
    private val toastManager: ToastManager
) : AdvancedSettingsViewModel() {

    /**
     * Holds the last device reported by connection status. It is null before any status arrives,
     * and every setter returns early while it is null.
     */
    private val toshibaRCUData = MutableLiveData<BLEModule.ToshibaRCU>()
    /**
     * Lists the modes that count as smart dry; showSmartDryData is true only while the device mode
     * is one of these five.
     */
    private val smartDryModes = arrayListOf(
        RemoteMode.SMART_DRY_40,
        RemoteMode.SMART_DRY_45,
        RemoteMode.SMART_DRY_50,
        RemoteMode.SMART_DRY_55,
        RemoteMode.SMART_DRY_60
    )

    /**
     * Side effects run inside the map. Each status replaces the stored device, then CONNECTED
     * wires in the device streams and CONNECTING or DISCONNECTED detaches them, before the state
     * itself is passed on.
     */
    private val connectionDeviceData = Transformations.map(bleContract.connectionStatus) { connection ->
        val toshibaRCU = connection.device
        toshibaRCUData.value = toshibaRCU

        when (connection.state) {
            DeviceConnectionState.CONNECTING,
            DeviceConnectionState.DISCONNECTED -> removeConnectionResources()
            // Requires a non-null device whenever the state is CONNECTED.
            DeviceConnectionState.CONNECTED -> addConnectionResources(toshibaRCU!!)
        }

        connection.state
    }

    private val isUserAdvanceData = FilledData(passwordManager.isAdvancedUser())
    override val temperatureFormatData = MediatorLiveData<TemperatureFormat>()
    override val temperatureIncrementData = MediatorLiveData<TemperatureIncrement>()
    override val remoteRoleData = MediatorLiveData<RemoteRole>()
    override val testRunData = MediatorLiveData<TestRun>()
    private val buzzerStateLiveData = MediatorLiveData<Buzzer>()
    override val smartDryData = MediatorLiveData<SmartDry>()
    override val showSmartDryData = MediatorLiveData<Boolean>()
    private val moveToHomeScreen = SingleLiveEvent<Boolean>()
    /**
     * This map is handed to each addSource call and keys each mediator to a set of sources;
     * removeConnectionResources detaches everything it holds and clears it.
     */
    private val liveDataSources = hashMapOf<MediatorLiveData<*>, HashSet<LiveData<*>>>()

    override val connectionStatus: LiveData<DeviceConnectionState>
        get() = connectionDeviceData

    override val isUserInstallerData: FilledData<Boolean>
        get() = isUserAdvanceData

    override val buzzerData: MediatorLiveData<Buzzer>
        get() = buzzerStateLiveData

    override val moveToHomeData: SingleLiveEvent<Boolean>
        get() = moveToHomeScreen

    override fun setRemoteRole(role: RemoteRole) {
        val rcu = toshibaRCUData.value ?: return

        // Shows the chosen role at once; the device reply below then confirms or corrects it.
        remoteRoleData.value = role

        val liveData = rcu.setRemoteRole(role)
        // Handles only the first reply. For example, choosing role A when the device answers B
        // shows B, and a null response also overwrites the value. The source is then removed, so
        // later emissions are ignored.
        remoteRoleData.addSource(liveDataSources, liveData) {
            if (remoteRoleData.value != it.response) {
                this.remoteRoleData.value = it.response
            }
            this.remoteRoleData.removeSource(liveData)
        }
    }

    override fun setBuzzer(buzzer: Buzzer) {
        val rcu = toshibaRCUData.value ?: return

        buzzerStateLiveData.value = buzzer

        val liveData = rcu.setBuzzer(buzzer)
        buzzerStateLiveData.addSource(liveDataSources, liveData) {
            if (buzzerStateLiveData.value != it.response) {
                this.buzzerStateLiveData.value = it.response
            }
            this.buzzerStateLiveData.removeSource(liveData)
        }
    }

    override fun setSmartDry(dry: SmartDry) {
        val rcu = toshibaRCUData.value ?: return

        smartDryData.value = dry

        val liveData = rcu.setSmartDry(dry)
        smartDryData.addSource(liveDataSources, liveData) {
            if (smartDryData.value != it.response) {
                this.smartDryData.value = it.response
            }
            this.smartDryData.removeSource(liveData)
        }
    }

    override fun setTemperatureFormat(format: TemperatureFormat) {
        val rcu = toshibaRCUData.value ?: return

        temperatureFormatData.value = format

        val liveData = rcu.setTemperatureFormat(format)
        temperatureFormatData.addSource(liveDataSources, liveData) {
            // Unlike role, buzzer and smart dry, a null response here leaves the chosen format in
            // place.
            it.response?.let { value ->
                if (this.temperatureFormatData.value != value) {
                    this.temperatureFormatData.value = value
                }
            }
            this.temperatureFormatData.removeSource(liveData)
        }
    }

    override fun setTemperatureDegree(increment: TemperatureIncrement) {
        val rcu = toshibaRCUData.value ?: return

        temperatureIncrementData.value = increment

        val liveData = rcu.setTemperatureIncrement(increment)
        temperatureIncrementData.addSource(liveDataSources, liveData) {
            it.response?.let { value ->
                if (this.temperatureIncrementData.value != value) {
                    this.temperatureIncrementData.value = value
                }
            }
            this.temperatureIncrementData.removeSource(liveData)
        }
    }

    override fun startTestRun() {
        val rcu = toshibaRCUData.value ?: return

        // Sets no value in advance, because testRunData is never set directly and only holds the
        // pending reply.
        val liveData = rcu.setTestRun(TestRun.IN_PROGRESS)
        testRunData.addSource(liveDataSources, liveData) { response ->
            response.response?.let { value ->
                if (value == TestRun.IN_PROGRESS) {
                    // The device confirmed the test run, so the screen is told to go home.
                    this.moveToHomeScreen.value = true
                } else {
                    toastManager.showMessage("Fail")
                }
            } ?: return@addSource

            // Reached only for a non-null reply, whether IN_PROGRESS or not. A null reply returns
            // above and leaves the source attached to wait for the next one.
            this.testRunData.removeSource(liveData)
        }
    }

    private fun addConnectionResources(toshibaRCU: BLEModule.ToshibaRCU) {
        // Smart dry settings are shown only while the unit runs in one of the smart dry modes
        val showSmartDryLiveData = Transformations.map(toshibaRCU.mode) {
            // For example, mode SMART_DRY_45 gives true, while any other mode or a null response
            // gives false.
            smartDryModes.contains(it.response)
        }

        showSmartDryData.addSource(liveDataSources, showSmartDryLiveData) {
            showSmartDryData.value = it
        }

        temperatureFormatData.addSource(liveDataSources, toshibaRCU.getTemperatureFormat()) {
            temperatureFormatData.value = it.response
        }

        temperatureIncrementData.addSource(liveDataSources, toshibaRCU.getTemperatureIncrement()) {
            temperatureIncrementData.value = it.response
        }

        // Remote role follows the device only when this build flag is set; otherwise
        // remoteRoleData changes only through setRemoteRole.
        if (BuildConfig.SHOULD_BE_BY_PATENT) {
            remoteRoleData.addSource(liveDataSources, toshibaRCU.remoteRole) {
                remoteRoleData.value = it.response
            }
        }

        buzzerStateLiveData.addSource(liveDataSources, toshibaRCU.buzzer) {
            buzzerStateLiveData.value = it.response
        }

        smartDryData.addSource(liveDataSources, toshibaRCU.smartDry) {
            smartDryData.value = it.response
        }
    }

    /**
     * Detaches every recorded source from its mediator, including any setter replies still
     * recorded there. It then clears the map so the next connect starts empty.
     */
    private fun removeConnectionResources() {
        liveDataSources.forEach { entry ->
            val (parent, set) = entry
            set.forEach {
                parent.removeSource(it)
            }
        }
        liveDataSources.clear()
    }

}

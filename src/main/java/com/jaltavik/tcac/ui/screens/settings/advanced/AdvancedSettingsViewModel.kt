/*
 * Declares what an advanced settings screen observes and drives. It exposes LiveData streams for
 * the connection state and for each advanced device setting. It also has setters that ask the
 * device to change a setting, and one call that starts a test run.
 */
package com.jaltavik.tcac.ui.screens.settings.advanced

import androidx.lifecycle.LiveData
import by.melvono.blemodule.models.Buzzer
import by.melvono.blemodule.models.RemoteRole
import by.melvono.blemodule.models.SmartDry
import by.melvono.blemodule.models.TemperatureFormat
import by.melvono.blemodule.models.TemperatureIncrement
import by.melvono.blemodule.models.TestRun
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.ble.DeviceConnectionState

abstract class AdvancedSettingsViewModel : BaseViewModel() {

    abstract val connectionStatus: LiveData<DeviceConnectionState>

    abstract val remoteRoleData: LiveData<RemoteRole>
    abstract val temperatureFormatData: LiveData<TemperatureFormat>
    abstract val temperatureIncrementData: LiveData<TemperatureIncrement>
    abstract val testRunData: LiveData<TestRun>
    abstract val buzzerData: LiveData<Buzzer>
    abstract val smartDryData: LiveData<SmartDry>
    abstract val showSmartDryData: LiveData<Boolean>
    /**
     * Tells the screen to return home. The implementation raises it once the device confirms a
     * test run.
     */
    abstract val moveToHomeData: LiveData<Boolean>

    /**
     * Whether the user has advanced access. The implementation reads this once, when it is built.
     */
    abstract val isUserInstallerData: LiveData<Boolean>

    abstract fun setRemoteRole(role: RemoteRole)
    abstract fun setBuzzer(state: Buzzer)
    abstract fun setSmartDry(dry: SmartDry)
    abstract fun setTemperatureFormat(format: TemperatureFormat)
    abstract fun setTemperatureDegree(increment: TemperatureIncrement)
    abstract fun startTestRun()
}

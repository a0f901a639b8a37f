/*
 * Abstract contract for the quick-modes screen: LiveData streams for connection state, quick mode,
 * child lock and the flag that shows the mode rows, plus the setters the fragment calls from its
 * switch listeners.
 */
package com.jaltavik.tcac.ui.screens.home.quickmodes

import androidx.lifecycle.LiveData
import by.melvono.blemodule.models.ChildLock
import by.melvono.blemodule.models.QuickMode
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.ble.DeviceConnectionState

abstract class QuickModesViewModel : BaseViewModel() {
    abstract fun getConnectionStatus(): LiveData<DeviceConnectionState?>
    abstract fun getQuickModesData(): LiveData<QuickMode>
    abstract fun getChildLockData(): LiveData<ChildLock>

    abstract fun setQuickMode(quickMode: QuickMode)
    abstract fun setChildLock(childLock: ChildLock)

    abstract fun showChangeModeFlow(): LiveData<Boolean>
}

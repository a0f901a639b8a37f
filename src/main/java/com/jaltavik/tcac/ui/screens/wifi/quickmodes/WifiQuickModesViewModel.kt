/*
 * Defines the abstract contract that WifiQuickModesFragment depends on: read-only streams for the
 * quick mode, the child lock, row visibility, progress and the current home mode, plus commands
 * that change them. Concrete subclasses supply all behaviour.
 */
package com.jaltavik.tcac.ui.screens.wifi.quickmodes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import by.melvono.blemodule.models.ChildLock
import by.melvono.blemodule.models.QuickMode
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.jaltavik.tcac.baseVM.OperationBaseViewModel
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager

abstract class WifiQuickModesViewModel(
    buildingManager: BuildingManager, passwordManager: PasswordManager, tcacApiModule: TCACApiModule
) : OperationBaseViewModel(buildingManager, passwordManager, tcacApiModule) {

    abstract val quickModesData: LiveData<QuickMode?>
    abstract val childLockData: LiveData<ChildLock?>
    abstract fun setChildLock(childLock: ChildLock)
    abstract fun showChangeModeFlow(): LiveData<Boolean>
    /**
     * check is the switch's new state, so turning off the active mode is requested as (mode,
     * false).
     */
    abstract fun setQuickMode(quickMode: QuickMode, check: Boolean)
    abstract fun isProgressing(): SingleLiveEvent<Boolean>
    /**
     * The fragment reads only the current value of this, in back(), to decide whether to request a
     * detail refresh.
     */
    abstract fun isOp(): SingleLiveEvent<Boolean>
    abstract val havePowerSleepData: LiveData<Boolean>
    abstract fun toHome()
    abstract fun goHome()
    abstract fun nowModel(): MutableLiveData<Constants.WifiQuickHomeModes>
    /**
     * The fragment calls this once, after all observers are attached.
     */
    abstract fun load()
}

/*
 * Declares the abstract contract for the home screen's view model on top of TokenBaseViewModel,
 * passing the password manager and API module straight to it. Most members return LiveData for the
 * screen to observe: mode, title, connection state, errors as a string-keyed map, and many Boolean
 * flags for icons, dialogs, the splash and empty views and navigation. A few methods send input
 * back: icModeClicked, setMode, setOpenedDialogFlag and userLogin. Nothing here holds state or
 * behaviour; concrete subclasses decide how each stream is fed.
 */
package com.jaltavik.tcac.ui.screens.home

import androidx.collection.ArraySet
import androidx.lifecycle.LiveData
import by.melvono.blemodule.models.CentralControlLock
import by.melvono.blemodule.models.RemoteMode
import com.jaltavik.tcac.baseVM.TokenBaseViewModel
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.managers.PasswordManager

abstract class HomeViewModel(
    passwordManager: PasswordManager,
    tcacApiModule: TCACApiModule
) : TokenBaseViewModel(passwordManager, tcacApiModule){

    /**
     * This uses RemoteViewMode, while supportedModesData uses RemoteMode, so two different mode
     * types appear in this contract.
     */
    abstract fun getModeData(): LiveData<RemoteViewMode>

    abstract fun getConnectionData(): LiveData<DeviceConnectionState>

    abstract fun getErrorData(): LiveData<MutableMap<String, Any>>

    abstract fun icModeClicked()

    abstract fun isActionBarDarkOrLightData(): LiveData<Boolean>

    abstract fun setMode(mode: RemoteViewMode)

    abstract fun showTimerIconData(): LiveData<Boolean>

    abstract fun showSelectModeDialogData(): LiveData<Boolean>

    abstract fun getTitleData(): LiveData<String>

    abstract fun showTestRunIconData(): LiveData<Boolean>

    abstract fun showStandByIconData(): LiveData<Boolean>

    abstract fun showSelfCleaningIconData(): LiveData<Boolean>

    abstract fun getCentralControlLockData(): LiveData<CentralControlLock>

    abstract fun showCentralControlLockIconData(): LiveData<Boolean>

    abstract fun showChildLockIconData(): LiveData<Boolean>

    abstract fun setOpenedDialogFlag(hasOpenedDialog: Boolean)

    abstract fun getCloseDialogsData(): LiveData<Boolean>

    abstract fun getCloseTimerDialogData(): LiveData<Boolean>

    abstract fun showModeIconData(): LiveData<Boolean>

    abstract fun userLogin()

    abstract fun showSplashScreenData(): LiveData<Boolean>

    abstract fun showEmptyViewData(): LiveData<Boolean>

    abstract fun setModeDebounceData(): LiveData<Boolean>

    abstract fun showGoWifiHome(): LiveData<Boolean>

    abstract fun showFanIconData(): LiveData<Boolean>

    abstract fun showErrorIconData(): LiveData<Boolean>

    abstract fun showPreHeatingIconData(): LiveData<Boolean>

    abstract fun showAdvanceMenu(): LiveData<Boolean>

    /**
     * ArraySet holds each supported RemoteMode at most once.
     */
    abstract fun supportedModesData(): LiveData<ArraySet<RemoteMode>>

    abstract fun disableModeIconData(): LiveData<Boolean>
}

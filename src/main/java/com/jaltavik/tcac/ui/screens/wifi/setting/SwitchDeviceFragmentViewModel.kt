/*
 * Decides whether a mode switch may go ahead. If it may, it flips the stored mode and fires a
 * one-shot navigation event. Both the current mode and the required selection are read from the
 * managers at call time, not from mModel.
 */
package com.jaltavik.tcac.ui.screens.wifi.setting

import androidx.lifecycle.MutableLiveData
import by.melvono.nativeandroid.base.BaseViewModel
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.blankj.utilcode.util.StringUtils
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.RoomManager

class SwitchDeviceFragmentViewModel(
    private val passwordManager: PasswordManager,
    private val buildingManager: BuildingManager,
    private val roomManager: RoomManager,
    private val toast: ToastManager
) : BaseViewModel() {

    /**
     * Holds passwordManager.isWiFiModel() as it was at the last load(), and click() never updates
     * it.
     */
    val mModel = MutableLiveData<Boolean>()
    /**
     * The fragment ignores the posted value and acts only on the emission.
     */
    val mGo = SingleLiveEvent<Boolean>()

    fun load() {
        mModel.postValue(passwordManager.isWiFiModel())
    }

    fun click() {
        if (passwordManager.isWiFiModel()) {
            // In the true mode, a selected room is required before the mode is set to false.
            // Without one, a toast names the missing item and nothing is stored or emitted.
            if (roomManager.getSelectedRoom() != null) {
                passwordManager.setUserModel(false)
                mGo.postValue(true)
            } else {
                toast.showMessage(
                    StringUtils.getString(
                        R.string.string_switch_device_toast,
                        StringUtils.getString(R.string.pair_add_one)
                    )
                )
            }
        } else {
            // The mirror case: in the false mode, a selected building is required before the mode
            // is set to true.
            if (buildingManager.getSelectedBuilding() != null) {
                passwordManager.setUserModel(true)
                mGo.postValue(true)
            } else {
                toast.showMessage(
                    StringUtils.getString(
                        R.string.string_switch_device_toast,
                        StringUtils.getString(R.string.pair_add_wifi)
                    )
                )
            }
        }
    }
}

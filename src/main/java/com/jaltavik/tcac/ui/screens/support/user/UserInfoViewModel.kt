/*
 * Abstract view model exposing two LiveData to the user info screen: the device connection state
 * and the user info to display.
 */
package com.jaltavik.tcac.ui.screens.support.user

import androidx.lifecycle.LiveData
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.models.local.UserInfoView

abstract class UserInfoViewModel : BaseViewModel() {

    abstract val connectionStatus: LiveData<DeviceConnectionState>

    abstract val userInfoData: LiveData<UserInfoView>

}

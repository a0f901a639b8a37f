/*
 * Declares what the add-user-info screen needs from its view model: the connection state, the user
 * info to show, a one-shot move-home event, and setters for user and dealer info.
 */
package com.jaltavik.tcac.ui.screens.support.user

import androidx.lifecycle.LiveData

import by.melvono.nativeandroid.base.BaseViewModel
import by.melvono.nativeandroid.base.SingleLiveEvent

import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.models.local.DealerInfoView
import com.jaltavik.tcac.models.local.UserInfoView

abstract class AddUserInfoViewModel : BaseViewModel() {

    abstract val connectionStatus: LiveData<DeviceConnectionState>
    abstract fun moveToHomeData(): SingleLiveEvent<Unit>
    abstract fun getUserInfoData(): LiveData<UserInfoView>
    abstract fun setUserInfo(name:String, phone:String, address:String)
    abstract fun setDealerInfo(dealerInfoView: DealerInfoView)

}

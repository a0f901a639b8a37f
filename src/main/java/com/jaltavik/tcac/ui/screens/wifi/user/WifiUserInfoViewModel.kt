/*
 * Reads and writes the dealer info through passwordManager and exposes the stored value as live
 * data.
 */
package com.jaltavik.tcac.ui.screens.wifi.user

import androidx.lifecycle.MutableLiveData
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.local.UserInfoView

class WifiUserInfoViewModel(
        private val passwordManager: PasswordManager
) : BaseViewModel() {
    val mDealerData = MutableLiveData<UserInfoView>()

    fun load() {
        // When the call returns null, nothing is posted, so the fields keep their layout content.
        passwordManager.getWifiDealerInfo()?.apply {
            mDealerData.postValue(this)
        }
    }

    fun setDealer(userInfo: UserInfoView) {
        passwordManager.saveWifiDealerInfo(userInfo)
    }
}

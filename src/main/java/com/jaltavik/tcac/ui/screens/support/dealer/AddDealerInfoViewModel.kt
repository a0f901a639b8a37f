/*
 * Contract for the add-dealer screen: connection state and prefill data to observe, setDealerInfo
 * to submit the form, and moveToUserInfoData to learn when to navigate.
 */
package com.jaltavik.tcac.ui.screens.support.dealer

import androidx.lifecycle.LiveData
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.models.local.DealerInfoView

abstract class AddDealerInfoViewModel : BaseViewModel() {
    abstract val connectionStatus: LiveData<DeviceConnectionState>
    abstract val dealerInfoData: LiveData<DealerInfoView>

    abstract fun setDealerInfo(name: String, phone: String, address: String)
    abstract fun moveToUserInfoData(): LiveData<DealerInfoView>
}

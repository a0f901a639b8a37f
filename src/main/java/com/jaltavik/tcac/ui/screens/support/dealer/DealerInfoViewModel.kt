/*
 * Read-only contract for the dealer info screen: the device connection state and the dealer info
 * to display, both observed as LiveData.
 */
package com.jaltavik.tcac.ui.screens.support.dealer

import androidx.lifecycle.LiveData
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.ble.DeviceConnectionState
import com.jaltavik.tcac.models.local.DealerInfoView

abstract class DealerInfoViewModel : BaseViewModel() {
    abstract val connectionStatus: LiveData<DeviceConnectionState>
    abstract val dealerInfoData: LiveData<DealerInfoView>
}

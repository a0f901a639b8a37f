/*
 * Turns a response id into a QR code for the selected building. It bundles four values into JSON:
 * a device id derived from the building's MAC address, the response id, the building's IP and its
 * Wi-Fi adapter name. That JSON is rendered as an 800 by 800 black-on-white bitmap and posted to
 * mLoadCode.
 */
package com.jaltavik.tcac.ui.screens.wifi.setting

import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import by.melvono.nativeandroid.base.BaseViewModel
import com.blankj.utilcode.util.GsonUtils
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.ScanResponseId
import com.jaltavik.tcac.utils.ZxingUtils
import kotlinx.coroutines.launch

class InviteNewUserFragmentViewModel(
        private val passwordManager: PasswordManager,
        private val buildingManager: BuildingManager
) : BaseViewModel() {

    val mLoadCode = MutableLiveData<Bitmap?>()

    /**
     * The json parameter receives the response id from the fragment and becomes one field of
     * ScanResponseId.
     */
    fun loadCode(json: String) {
        val macAddress = buildingManager.selectedBuilding?.macAddress
        val building = buildingManager.selectedBuilding ?: return
        val wifiIp = building.iP
        val wifiName = building.wifiAdaperName
        // Both early returns happen before any work, so a missing building or MAC address leaves
        // mLoadCode untouched.
        if (macAddress == null) return

        passwordManager.getSessionKeyDeviceId(macAddress).also { deviceId ->
            viewModelScope.launch {
                // Encoding runs in viewModelScope, so it is cancelled if the view model is
                // cleared. postValue delivers the result to observers on the main thread.
                val bitmap = ZxingUtils.createQRCodeBitmap(
                        GsonUtils.toJson(ScanResponseId(deviceId, json, wifiIp, wifiName)),
                        800,
                        800,
                        "UTF-8",
                        "H",
                        "1",
                        Color.BLACK,
                        Color.WHITE
                )
                mLoadCode.postValue(bitmap)
            }
        }
    }
}

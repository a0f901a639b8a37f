/*
 * Requests a guest pairing for the stored user and turns the returned requestId into a QR bitmap.
 * Both the id and the bitmap are published through LiveData for the fragment to observe. A flag
 * stops the request from repeating after one success.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair

import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.utils.ZxingUtils
import kotlinx.coroutines.launch

class PairScanQRInfoViewModel(private val api: TCACApiModule, private val passwordManager: PasswordManager) : BaseViewModel() {

    val mLoadCode = MutableLiveData<Bitmap>()
    val mRequestId = MutableLiveData<String>()

    /**
     * Set only after a bitmap is posted, so a null response leaves it false and a later loadCode
     * call tries again.
     */
    private var mLoadOnce = false

    fun loadCode() {

        // Either id is null when getUserInfo returns null, and is passed on unchanged.
        val tenantId = passwordManager.getUserInfo()?.tenantId
        val userId = passwordManager.getUserInfo()?.userId

        viewModelScope.launch {
            if (mLoadOnce) return@launch

            // A null response ends the coroutine quietly, and neither LiveData changes.
            val guestResponse = api.guestRequest(tenantId, userId) ?: return@launch
            val response = guestResponse.let {
                mRequestId.postValue(it.requestId)
                // Encodes the requestId as an 800 by 800 QR bitmap in black on white.
                ZxingUtils.createQRCodeBitmap(it.requestId, 800, 800, "UTF-8", "H", "1", Color.BLACK, Color.WHITE)
            }
            mLoadCode.postValue(response)
            mLoadOnce = true
        }
    }
}

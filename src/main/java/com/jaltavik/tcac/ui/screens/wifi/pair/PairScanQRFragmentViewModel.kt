/*
 * Turns a scanned QR payload into a guest mapping. It parses the JSON, redeems the response id
 * through the API for the current user and tenant, and copies the session and adapter fields onto
 * the result. It then publishes the result together with a found flag.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import by.melvono.nativeandroid.base.BaseViewModel

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.MappingResponse
import com.jaltavik.tcac.models.ScanResponseId

import kotlinx.coroutines.launch

class PairScanQRFragmentViewModel(private val api: TCACApiModule,
                                  private val passwordManager: PasswordManager,
                                  private val toastManager: ToastManager) : BaseViewModel() {

    val mDataMapping = MutableLiveData<Data>()
    /**
     * Read and cleared by the fragment, so each load leads to at most one navigation.
     */
    var mLoadOnce = true

    fun load(json: String, requestId: String) {
        mLoadOnce = true
        // Both ids are nullable and are passed to the API as they are when no user info is stored.
        val tenantId = passwordManager.getUserInfo()?.tenantId
        val userId = passwordManager.getUserInfo()?.userId
        try {
            // A payload that is not valid JSON for ScanResponseId throws here and ends up in the
            // toast below.
            val body = GsonUtils.fromJson(json, ScanResponseId::class.java)
            viewModelScope.launch {
                api.guestRequestResponseRedeem(tenantId, userId, requestId, body.Responseld).apply {
                    this?.apply {
                        sessionKey = body.SessionKey
                        adapterUrl = body.AdapterUrl
                        adapterName = body.AdapterName
                    }
                    // Example: a null response posts Data(null, false), and the fragment then
                    // sends setting_type false with no mapping.
                    mDataMapping.postValue(Data(this, this != null))
                }
            }
        } catch (e: Exception) {
            toastManager.showMessage(StringUtils.getString(R.string.string_pair_new_user_error))
        }
    }

    /**
     * haveData is always equal to mappingResponse != null as built in load.
     */
    data class Data(
            val mappingResponse: MappingResponse?,
            val haveData: Boolean
    )
}

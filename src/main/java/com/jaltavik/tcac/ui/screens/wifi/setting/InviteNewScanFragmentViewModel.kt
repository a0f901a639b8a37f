/*
 * Fetches an owner request by id, fills in the selected building's device id and a permission,
 * sends the request back as a response, and publishes the server's reply through mLoadData.
 * Nothing is posted when either API call returns null. tenantId and userId are read before the
 * coroutine starts.
 */
package com.jaltavik.tcac.ui.screens.wifi.setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.OwnerRequestResponse2
import com.jaltavik.tcac.models.Permission
import com.jaltavik.tcac.utils.expirationDateUtc
import kotlinx.coroutines.launch

class InviteNewScanFragmentViewModel(
        private val api: TCACApiModule,
        private val passwordManager: PasswordManager,
        private val buildingManager: BuildingManager
) : BaseViewModel() {

    val mLoadData = MutableLiveData<OwnerRequestResponse2>()

    /**
     * Set false at the start of each load call and true as soon as its coroutine begins. It does
     * not show whether a reply arrived.
     */
    var mLoadOnce = false
    fun load(requestId: String) {
        mLoadOnce = false
        val tenantId = passwordManager.userInfo?.tenantId
        val userId = passwordManager.userInfo?.userId
        viewModelScope.launch {
            mLoadOnce = true
            var requestResponse2: OwnerRequestResponse2? = null
            // The response is sent only when the owner request comes back non-null. Its fields are
            // changed in place before it is passed on.
            api.ownerRequest(tenantId, userId, requestId)?.also {
                it.deviceId = buildingManager.selectedBuilding?.macAddress.toString()
                // Built after deviceId is assigned, so the permission carries the building's
                // device id.
                it.permission =  Permission(
                        1,
                    it.deviceId,
                        expirationDateUtc(),
                        "demo_visitor"
                )
                requestResponse2 = api.ownerRequestResponses(tenantId, userId, requestId, it)
            }
            requestResponse2?.let { mLoadData.postValue(it) }
        }
    }
}

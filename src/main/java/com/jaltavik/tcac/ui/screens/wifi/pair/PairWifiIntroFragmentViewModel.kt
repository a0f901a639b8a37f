/*
 * Gates the next pairing step on an access token. load calls loadToken when the stored token is
 * missing; otherwise it passes true straight to loadTokenRet. loadTokenRet turns the outcome into
 * an error toast or a true mNextData event.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair

import by.melvono.nativeandroid.base.SingleLiveEvent

import com.blankj.utilcode.util.StringUtils
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.baseVM.TokenBaseViewModel
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.PasswordManager

class PairWifiIntroFragmentViewModel(
     private val toastManager: ToastManager,
     private val passwordManager: PasswordManager,
     api: TCACApiModule
) : TokenBaseViewModel(passwordManager, api) {

    val mNextData = SingleLiveEvent<Boolean>()
    fun load() {
        // A null user info, a null token and an empty token all count as missing.
        if (passwordManager.getUserInfo()?.accessToken.isNullOrEmpty()) {
            loadToken()
        } else
            loadTokenRet(true)
    }

    override fun loadTokenRet(ret: Boolean) {
        if (!ret) {
            toastManager.showMessage(StringUtils.getString(R.string.string_toast_token_error))
        } else {
            mNextData.postValue(true)
        }
    }

}

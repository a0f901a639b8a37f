/*
 * Logs in again with the stored user name and password to get new tokens, saves them, then tells
 * the subclass through loadTokenRet whether the request succeeded.
 */
package com.jaltavik.tcac.baseVM

import android.util.Log
import by.melvono.nativeandroid.base.BaseViewModel
import com.jaltavik.tcac.bd.api.ApiException
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.UserTokenResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class TokenBaseViewModel(
    private val passwordManager : PasswordManager,
    internal val tcacApiModule : TCACApiModule
) : BaseViewModel() {
    fun loadToken(){
        GlobalScope.launch {
            // With no stored user info the coroutine ends here, and loadTokenRet is never called
            // for this attempt.
            val userData = passwordManager.getUserInfo()?: return@launch
            // Any throwable from the login call becomes a failed result, so a network error still
            // reaches loadTokenRet as false.
            val ret = withContext(Dispatchers.IO){
                try {
                    val data = tcacApiModule.cloudUserLogin(userData.userName, userData.password)
                    ApiException.ResponseResult(
                        ApiException.SUCCESS, "", data)
                }catch (e : Throwable){
                    Log.e("ApiCaller", "request error", e)
                    ApiException.build(e, false).toResponse()
                }
            }

            if (ret.isSuccessful){
                // Tokens are saved only when data is present; a successful result with null data
                // still reports true.
                ret.data?.let {token ->
                    userData.accessToken =token.accessToken
                    userData.refreshToken = token.refreshToken
                    userData.expiresIn = token.expiresIn
                    passwordManager.setUserInfo(userData)
                }
            }
            loadTokenRet(ret.isSuccessful)
        }
    }
    abstract fun loadTokenRet(ret: Boolean)
}

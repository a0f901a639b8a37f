/*
 * Runs a five-second countdown that posts moveToPasswordScreen when it finishes, unless stopTimer
 * cancels it first and starts registering a new user instead. Registration creates a random id,
 * calls cloudRegisterUser on the IO dispatcher and turns any thrown error into a failed
 * ResponseResult. On success it stores the user through the password manager, calls
 * invalidateFirstLaunch and posts moveToRegUserScreen; on failure it shows the error as a toast. A
 * volatile flag blocks a second registration while one is running.
 */
package com.jaltavik.tcac.ui.screens.entry.splash

import android.os.CountDownTimer
import android.util.Log
import by.melvono.nativeandroid.base.BaseViewModel
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.bd.api.ApiException
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.models.UserData
import com.jaltavik.tcac.models.UserIdResponse
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel(
    private val passwordManager: PasswordManager,
    val api: TCACApiModule,
    private val toastManager: ToastManager
) : BaseViewModel() {

    private var timer: CountDownTimer? = null

    @Volatile
    private var isRegistering = false

    val moveToPasswordScreen = SingleLiveEvent<Boolean>()

    val moveToRegUserScreen = SingleLiveEvent<Boolean>()

    fun startTimer() {
        // Cancelling the earlier timer first means repeated calls never leave two countdowns that
        // would each post the event.
        timer?.cancel()
        timer = object : CountDownTimer(
            TIMEOUT, 1000
        ) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // postValue can be called from whichever thread runs the timer callback.
                moveToPasswordScreen.postValue(true)
            }
        }
        timer?.start()
    }

    /**
     * Cancels the countdown so the password-screen event is not posted, then starts registration
     * unless one is already running.
     */
    fun stopTimer() {
        timer?.cancel()
        // regUser clears this flag in both outcomes, so another attempt is allowed after a
        // failure.
        if (isRegistering) return
        isRegistering = true
        regUser()
    }

    private fun regUser() {
        GlobalScope.launch {
            // The same generated string fills both of the first two UserData fields, for example
            // "Tcac_" followed by a random UUID.
            val userId = "Tcac_${UUID.randomUUID()}"

            val userData = UserData(userId, userId, "TCAC")

            val response: ApiException.ResponseResult<UserIdResponse> = withContext(Dispatchers.IO) {
                try {
                    ApiException.ResponseResult(ApiException.SUCCESS, "", api.cloudRegisterUser(userData))
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // Errors become a failed result here, so the branch below only has to check
                    // one response type.
                    ApiException.build(e, false).toResponse()
                }
            }

            if (response.isSuccessful()) {
                // The server's id replaces the generated one; if data is null, userId becomes
                // null.
                userData.userId = response.data?.userId
                passwordManager.setUserInfo(userData)
                passwordManager.invalidateFirstLaunch()
                moveToRegUserScreen.postValue(true)
                isRegistering = false
            } else {
                isRegistering = false
                toastManager.showMessage(response.errorMsg ?: "")
            }
        }
    }

    companion object {
        /**
         * The countdown length is 5000 ms; ticks fire every 1000 ms but do nothing.
         */
        private const val TIMEOUT = 5000L
    }
}

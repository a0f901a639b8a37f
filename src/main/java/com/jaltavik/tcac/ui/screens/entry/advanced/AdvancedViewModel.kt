/*
 * Holds the password typed in AdvancedPasswordFragment and checks it on request with
 * PasswordManager: a match emits true on moveToPairScreenData and activates the advanced user,
 * while a mismatch shows an incorrect-password toast.
 */
package com.jaltavik.tcac.ui.screens.entry.advanced

import by.melvono.nativeandroid.base.BaseViewModel
import by.melvono.nativeandroid.base.EditTextData
import by.melvono.nativeandroid.base.SingleLiveEvent
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.managers.PasswordManager

class AdvancedViewModel(
                        private val passwordManager: PasswordManager,
                        private val toastManager: ToastManager) : BaseViewModel() {

    val moveToPairScreenData = SingleLiveEvent<Boolean>()
    /**
     * Changed only through setPassword, so validatePassword checks whatever text the fragment last
     * reported.
     */
    private val passwordData = EditTextData("")

    fun setPassword(password: String) {
        passwordData.setContentData(password)
    }

    fun validatePassword() {
        val passwordForCheck = passwordData.content
        if (passwordManager.isPasswordValid(passwordForCheck)) {
            moveToPairScreenData.value = true
            passwordManager.activateAdvanceUser()
        } else toastManager.showMessage(R.string.incorrect_password)
    }
}

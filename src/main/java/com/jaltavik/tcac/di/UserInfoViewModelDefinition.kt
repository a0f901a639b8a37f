/*
 * Builds the user info view model from the BLE client found in the scope and returns the
 * implementation as its interface. The definition parameters are left unused.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ui.screens.support.user.UserInfoViewModel
import com.jaltavik.tcac.ui.screens.support.user.UserInfoViewModelImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserInfoViewModelDefinition : (Scope, DefinitionParameters) -> UserInfoViewModel {
    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): UserInfoViewModel = UserInfoViewModelImpl(
        scope.get<BLEContract>(),
    )
}

/*
 * Koin factory for WifiUserInfoViewModel, whose only dependency is the password manager resolved
 * from the scope, with the definition parameters unused.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.user.WifiUserInfoViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WifiUserInfoViewModelFactory : Function2<Scope, DefinitionParameters, WifiUserInfoViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WifiUserInfoViewModel {

        return WifiUserInfoViewModel(
            passwordManager = scope.get()
        )
    }
}

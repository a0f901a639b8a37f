/*
 * Builds SplashViewModel for Koin from three scope lookups, PasswordManager, TCACApiModule and
 * ToastManager, passed positionally in that order.
 */
package com.jaltavik.tcac.di

import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.ui.screens.entry.splash.SplashViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SplashViewModelFactory :
    (Scope, DefinitionParameters) -> SplashViewModel {

    override fun invoke(scope: Scope, parameterList: DefinitionParameters): SplashViewModel {
        // The concrete class is returned directly, with no separate interface type.
        return SplashViewModel(
            scope.get<PasswordManager>(),
            scope.get<TCACApiModule>(),
            scope.get<ToastManager>()
        )
    }
}

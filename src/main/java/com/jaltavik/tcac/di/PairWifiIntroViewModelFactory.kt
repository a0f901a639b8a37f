/*
 * Koin factory for the Wi-Fi pairing intro view model that wires in the toast manager, password
 * manager and api from the scope, ignoring the definition parameters.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.pair.PairWifiIntroFragmentViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PairWifiIntroViewModelFactory :
    Function2<Scope, DefinitionParameters, PairWifiIntroFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PairWifiIntroFragmentViewModel {

        return PairWifiIntroFragmentViewModel(
            toastManager = scope.get(),
            passwordManager = scope.get(),
            api = scope.get()
        )
    }
}

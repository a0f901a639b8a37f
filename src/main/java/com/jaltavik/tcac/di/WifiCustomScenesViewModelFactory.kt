/*
 * Koin factory for WifiCustomScenesViewModel, the only factory here with five dependencies
 * resolved from the scope.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.customscene.WifiCustomScenesViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WifiCustomScenesViewModelFactory :
    Function2<Scope, DefinitionParameters, WifiCustomScenesViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WifiCustomScenesViewModel {

        // Each argument is resolved by its declared type, and the definition parameters are
        // ignored.
        return WifiCustomScenesViewModel(
            buildingManager = scope.get(),
            passwordManager = scope.get(),
            api = scope.get(),
            wifiCustomManager = scope.get(),
            toastManager = scope.get()
        )
    }
}

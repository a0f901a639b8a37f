/*
 * Supplies Koin with the advanced Wi-Fi setting view model, built from three dependencies taken
 * from the scope.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.setting.AdvancedSettingWifiFragmentViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AdvancedSettingWifiViewModelFactory : Function2<Scope, DefinitionParameters, AdvancedSettingWifiFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AdvancedSettingWifiFragmentViewModel {

        // Each get() infers its type from the constructor parameter it fills, and the
        // DefinitionParameters argument is not used.
        return AdvancedSettingWifiFragmentViewModel(
            api = scope.get(),
            passwordManager = scope.get(),
            buildingManager = scope.get()
        )
    }
}

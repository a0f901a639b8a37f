/*
 * Koin factory for SettingDelWifiAdapterDeviceFragmentViewModel.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.setting.SettingDelWifiAdapterDeviceFragmentViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SettingDelWifiAdapterDeviceViewModelFactory : Function2<Scope, DefinitionParameters, SettingDelWifiAdapterDeviceFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingDelWifiAdapterDeviceFragmentViewModel {

        // The password, building and room managers and the api interface are each resolved from
        // the scope by the type of their constructor parameter, and nothing is taken from the
        // definition parameters.
        return SettingDelWifiAdapterDeviceFragmentViewModel(
            passwordManager = scope.get(),
            buildingManager = scope.get(),
            roomManager = scope.get(),
            apiInterface = scope.get()
        )
    }
}

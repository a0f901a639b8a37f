package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.setting.SettingDelWifiAdapterDeviceFragmentViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SettingDelWifiAdapterDeviceViewModelFactory : Function2<Scope, DefinitionParameters, SettingDelWifiAdapterDeviceFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingDelWifiAdapterDeviceFragmentViewModel {

        // tCACApiModule matches the constructor's spelling; renaming only one side breaks this
        // named argument at compile time.
        return SettingDelWifiAdapterDeviceFragmentViewModel(
            passwordManager = scope.get(),
            buildingManager = scope.get(),
            wifiRoomManager = scope.get(),
            tCACApiModule = scope.get()
        )
    }
}

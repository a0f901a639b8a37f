/*
 * Koin factory for SwitchDeviceFragmentViewModel that resolves its dependencies from the scope.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.setting.SwitchDeviceFragmentViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SwitchDeviceViewModelFactory : Function2<Scope, DefinitionParameters, SwitchDeviceFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SwitchDeviceFragmentViewModel {

        // The password, building and room managers and the toast dependency are each looked up in
        // the scope by type, and the definition parameters go unused.
        return SwitchDeviceFragmentViewModel(
            passwordManager = scope.get(),
            buildingManager = scope.get(),
            roomManager = scope.get(),
            toast = scope.get()
        )
    }
}

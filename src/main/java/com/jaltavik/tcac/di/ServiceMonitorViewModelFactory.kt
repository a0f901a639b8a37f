/*
 * Builds the service monitor view model for Koin: invoke resolves BLEContract from the calling
 * scope and wraps it in ImplServiceMonitorViewModel, typed as ServiceMonitorViewModel.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ui.screens.settings.service.ImplServiceMonitorViewModel
import com.jaltavik.tcac.ui.screens.settings.service.ServiceMonitorViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ServiceMonitorViewModelFactory :
    (Scope, DefinitionParameters) -> ServiceMonitorViewModel {

    override fun invoke(scope: Scope, parameterList: DefinitionParameters): ServiceMonitorViewModel {
        return ImplServiceMonitorViewModel(scope.get<BLEContract>())
    }
}

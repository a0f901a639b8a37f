/*
 * Builds the service history view model for Koin: invoke resolves BLEContract from the calling
 * scope and wraps it in ImplServiceHistoryViewModel, typed as ServiceHistoryViewModel.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ui.screens.settings.service.ImplServiceHistoryViewModel
import com.jaltavik.tcac.ui.screens.settings.service.ServiceHistoryViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ServiceHistoryViewModelFactory :
    (Scope, DefinitionParameters) -> ServiceHistoryViewModel {

    override fun invoke(scope: Scope, parameterList: DefinitionParameters): ServiceHistoryViewModel {
        return ImplServiceHistoryViewModel(scope.get<BLEContract>())
    }
}

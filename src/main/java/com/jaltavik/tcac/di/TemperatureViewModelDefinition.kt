/*
 * Builds TemperatureViewModel for Koin from the scope's BLEContract, with no interface cast, so
 * invoke returns the concrete class type.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ui.screens.home.TemperatureViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TemperatureViewModelDefinition : Function2<Scope, DefinitionParameters, TemperatureViewModel> {
    override fun invoke(_scope: Scope, definitionParameters:
    DefinitionParameters) = TemperatureViewModel(
        _scope.get<BLEContract>()
    )
}

/*
 * Builds the smart-dry view model for Koin from the scope's BLEContract, creating
 * ImplSmartDryViewModel and exposing it only through the SmartDryViewModel interface type.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ui.screens.home.ImplSmartDryViewModel
import com.jaltavik.tcac.ui.screens.home.SmartDryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SmartDryViewModelDefinition : Function2<Scope, DefinitionParameters,
        SmartDryViewModel> {
    override fun invoke(_scope: Scope, definitionParameters:
    DefinitionParameters) = ImplSmartDryViewModel(
        _scope.get<BLEContract>()
    ) as SmartDryViewModel
}

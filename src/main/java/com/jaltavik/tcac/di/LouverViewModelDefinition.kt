/*
 * Builds the louver view model for Koin from a single BLEContract taken from the scope, exposing
 * the ImplLouverViewModel instance only through the LouverViewModel interface.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ui.screens.home.ImplLouverViewModel
import com.jaltavik.tcac.ui.screens.home.LouverViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LouverViewModelDefinition : Function2<Scope, DefinitionParameters, LouverViewModel> {
    override fun invoke(_scope: Scope, definitionParameters:
    DefinitionParameters) = ImplLouverViewModel(
        _scope.get<BLEContract>()
    ) as LouverViewModel
}

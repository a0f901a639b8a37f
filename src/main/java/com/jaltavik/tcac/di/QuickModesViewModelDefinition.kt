/*
 * Creates the quick modes view model with the BLE client from the scope as its only dependency and
 * returns it as its interface. The definition parameters are ignored.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ui.screens.home.quickmodes.QuickModesViewModel
import com.jaltavik.tcac.ui.screens.home.quickmodes.QuickModesViewModelImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuickModesViewModelDefinition : (Scope, DefinitionParameters) -> QuickModesViewModel {
    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): QuickModesViewModel =
        QuickModesViewModelImpl(
            scope.get<BLEContract>(),
        )
}

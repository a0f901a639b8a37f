/*
 * Creates the display settings view model around the BLE client resolved from the scope and
 * exposes it as the display view model interface. Definition parameters are ignored.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ui.screens.settings.display.DisplayViewModel
import com.jaltavik.tcac.ui.screens.settings.display.DisplayViewModelImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DisplayViewModelDefinition : (Scope, DefinitionParameters) -> DisplayViewModel {
    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): DisplayViewModel = DisplayViewModelImpl(
        scope.get<BLEContract>(),
    )
}

/*
 * Builds the outdoor unit settings view model from the BLE client and password manager. Both are
 * resolved from the given scope and passed by position, and the definition parameters are unused.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.ui.screens.settings.unit.ImplOutdoorUnitViewModel
import com.jaltavik.tcac.ui.screens.settings.unit.OutdoorUnitViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OutdoorUnitViewModelDefinition : (Scope, DefinitionParameters) -> OutdoorUnitViewModel {
    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): OutdoorUnitViewModel = ImplOutdoorUnitViewModel(
        scope.get<BLEContract>(),
        scope.get<PasswordManager>()
    )
}

/*
 * Builds the indoor unit settings view model for Koin by handing ImplIndoorUnitViewModel the
 * BLEContract and PasswordManager resolved from the calling scope.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.ui.screens.settings.unit.ImplIndoorUnitViewModel
import com.jaltavik.tcac.ui.screens.settings.unit.IndoorUnitViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object IndoorUnitViewModelFactory :
    (Scope, DefinitionParameters) -> IndoorUnitViewModel {

    override fun invoke(scope: Scope, parameterList: DefinitionParameters): IndoorUnitViewModel {
        // Each get throws if the scope holds no definition for that type.
        return ImplIndoorUnitViewModel(scope.get<BLEContract>(), scope.get<PasswordManager>())
    }
}

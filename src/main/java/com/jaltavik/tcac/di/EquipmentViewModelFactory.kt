/*
 * Builds the equipment settings view model for Koin: invoke resolves BLEContract from the calling
 * scope and returns ImplEquipmentViewModel typed as the EquipmentViewModel interface.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ui.screens.settings.equipment.EquipmentViewModel
import com.jaltavik.tcac.ui.screens.settings.equipment.ImplEquipmentViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EquipmentViewModelFactory :
    (Scope, DefinitionParameters) -> EquipmentViewModel {

    override fun invoke(scope: Scope, parameterList: DefinitionParameters): EquipmentViewModel {
        return ImplEquipmentViewModel(scope.get<BLEContract>())
    }
}

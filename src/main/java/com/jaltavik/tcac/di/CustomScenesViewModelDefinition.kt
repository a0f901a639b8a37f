/*
 * Creates the custom scenes view model from the custom scenes DAO, BLE client, toast manager and
 * room manager, all resolved in the given scope. It returns the view model through its interface
 * type.
 */
package com.jaltavik.tcac.di

import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.bd.dao.CustomScenesDao
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.managers.RoomManager
import com.jaltavik.tcac.ui.screens.home.customscene.CustomScenesViewModel
import com.jaltavik.tcac.ui.screens.home.customscene.CustomScenesViewModelImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CustomScenesViewModelDefinition : (Scope, DefinitionParameters) -> CustomScenesViewModel {
    /**
     * The definition parameters are ignored, so callers cannot pass per-screen values here.
     * Everything comes from scope bindings.
     */
    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): CustomScenesViewModel =
        CustomScenesViewModelImpl(
            scope.get<CustomScenesDao>(),
            scope.get<BLEContract>(),
            scope.get<ToastManager>(),
            scope.get<RoomManager>()
        )
}

/*
 * Builds RenameRoomNewFragmentViewModel for Koin by resolving WifiRoomManager, ToastManager,
 * BuildingManager, PasswordManager and TCACApiModule from the scope.
 */
package com.jaltavik.tcac.di

import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.WifiRoomManager
import com.jaltavik.tcac.ui.screens.wifi.rooms.RenameRoomNewFragmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RenameRoomNewFragmentViewModelDefinition : Function2<Scope, DefinitionParameters,
        RenameRoomNewFragmentViewModel> {
    /**
     * Arguments are matched to the constructor by position, and every get runs each time invoke is
     * called, returning whatever instance that dependency's own Koin registration provides.
     */
    override fun invoke(_scope: Scope, definitionParameters:
    DefinitionParameters) = RenameRoomNewFragmentViewModel(
        _scope.get<WifiRoomManager>(),
        _scope.get<ToastManager>(),
        _scope.get<BuildingManager>(),
        _scope.get<PasswordManager>(),
        _scope.get<TCACApiModule>(),
    )
}

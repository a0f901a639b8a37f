/*
 * Builds the rooms list view model for Koin by resolving six dependencies from the scope,
 * constructing ImpRoomsListFragmentViewModel and returning it as RoomsListFragmentViewModel.
 */
package com.jaltavik.tcac.di

import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.LocalOtherDeviceManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.WifiRoomManager
import com.jaltavik.tcac.ui.screens.wifi.rooms.ImpRoomsListFragmentViewModel
import com.jaltavik.tcac.ui.screens.wifi.rooms.RoomsListFragmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RoomsListFragmentViewModelDefinition : Function2<Scope, DefinitionParameters,
        RoomsListFragmentViewModel> {
    /**
     * The gets run left to right in constructor parameter order, so any unregistered type stops
     * creation with a Koin exception; the trailing comma after the last argument is only syntax
     * and adds no parameter.
     */
    override fun invoke(_scope: Scope, definitionParameters:
    DefinitionParameters) = ImpRoomsListFragmentViewModel(
        _scope.get<BuildingManager>(),
        _scope.get<WifiRoomManager>(),
        _scope.get<TCACApiModule>(),
        _scope.get<ToastManager>(),
        _scope.get<PasswordManager>(),
        _scope.get<LocalOtherDeviceManager>(),
    ) as RoomsListFragmentViewModel
}

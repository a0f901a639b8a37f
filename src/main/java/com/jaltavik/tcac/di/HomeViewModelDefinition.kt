/*
 * Assembles the home view model from five scope bindings: the Bluetooth receiver manager, BLE
 * client, room manager, password manager and API module. Definition parameters are ignored, and
 * resolution throws if any of these bindings is missing.
 */
package com.jaltavik.tcac.di

import by.melvono.blemodule.BluetoothReceiverManager
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.RoomManager
import com.jaltavik.tcac.ui.screens.home.HomeViewModel
import com.jaltavik.tcac.ui.screens.home.ImplHomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeViewModelDefinition : (Scope, DefinitionParameters) -> HomeViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): HomeViewModel = ImplHomeViewModel(
        scope.get<BluetoothReceiverManager>(),
        scope.get<BLEContract>(),
        scope.get<RoomManager>(),
        scope.get<PasswordManager>(),
        scope.get<TCACApiModule>()
    )
}

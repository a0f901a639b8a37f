/*
 * Builds the Wi-Fi home view model for Koin by resolving seven dependencies from the given scope
 * and passing them to ImpHomeFragmentWifiViewModel in constructor order.
 */
package com.jaltavik.tcac.di

import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.LocalOtherDeviceManager
import com.jaltavik.tcac.managers.MDnsManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.WifiRoomManager
import com.jaltavik.tcac.ui.screens.wifi.HomeFragmentWifiViewModel
import com.jaltavik.tcac.ui.screens.wifi.ImpHomeFragmentWifiViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeFragmentWifiViewModelDefinition : Function2<Scope, DefinitionParameters,
        HomeFragmentWifiViewModel> {
    /**
     * Arguments are evaluated left to right, so if any get finds no definition Koin throws before
     * the constructor runs; the cast makes invoke's declared return type the interface rather than
     * the implementation.
     */
    override fun invoke(_scope: Scope, definitionParameters:
    DefinitionParameters) = ImpHomeFragmentWifiViewModel(
        _scope.get<BuildingManager>(),
        _scope.get<WifiRoomManager>(),
        _scope.get<TCACApiModule>(),
        _scope.get<MDnsManager>(),
        _scope.get<PasswordManager>(),
        _scope.get<LocalOtherDeviceManager>(),
        _scope.get<ToastManager>(),
    ) as HomeFragmentWifiViewModel
}

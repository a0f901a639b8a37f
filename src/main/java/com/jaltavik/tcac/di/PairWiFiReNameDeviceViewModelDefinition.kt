/*
 * Builds PairWiFiReNameDeviceViewModel for Koin by pulling five dependencies from the scope, one
 * of them the BLEContractWifi from the external BLE module.
 */
package com.jaltavik.tcac.di

import by.melvono.blemodule.BLEContractWifi
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.MDnsManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.ui.screens.wifi.pair.PairWiFiReNameDeviceViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PairWiFiReNameDeviceViewModelDefinition : Function2<Scope, DefinitionParameters, PairWiFiReNameDeviceViewModel> {
    /**
     * With no interface cast, invoke's return type is the concrete class itself; arguments are
     * positional and must keep the constructor's parameter order.
     */
    override fun invoke(_scope: Scope, definitionParameters:
    DefinitionParameters) = PairWiFiReNameDeviceViewModel(
        _scope.get<BuildingManager>(),
        _scope.get<ToastManager>(),
        _scope.get<PasswordManager>(),
        _scope.get<MDnsManager>(),
        _scope.get<BLEContractWifi>()
    )
}

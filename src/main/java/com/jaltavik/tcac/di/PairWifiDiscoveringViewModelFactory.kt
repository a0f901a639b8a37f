/*
 * Supplies Koin with the Wi-Fi discovering view model. It wires in the Bluetooth, GPS and BLE
 * services, each resolved from the scope by the type of its constructor parameter.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.pair.PairWifiDiscoveringFragmentViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PairWifiDiscoveringViewModelFactory : Function2<Scope, DefinitionParameters, PairWifiDiscoveringFragmentViewModel> {
    override fun invoke(
        this_: Scope,
        it: DefinitionParameters
    ): PairWifiDiscoveringFragmentViewModel =
        PairWifiDiscoveringFragmentViewModel(
            bluetoothManager = this_.get(),
            gpsManager = this_.get(),
            bleContract = this_.get()
        )
}

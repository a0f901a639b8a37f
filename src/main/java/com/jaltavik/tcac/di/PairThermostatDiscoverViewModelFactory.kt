/*
 * Koin factory for the thermostat pairing discovery view model.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.pair.discover.PairThermostatDiscoverViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PairThermostatDiscoverViewModelFactory :
    Function2<Scope, DefinitionParameters, PairThermostatDiscoverViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PairThermostatDiscoverViewModel {
        // The Bluetooth manager, GPS manager, BLE contract and room manager are each looked up in
        // the scope by type, and the definition parameters are unused.
        return PairThermostatDiscoverViewModel(
            bluetoothManager = scope.get(),
            gpsManager = scope.get(),
            bleContract = scope.get(),
            roomManager = scope.get()
        )
    }
}

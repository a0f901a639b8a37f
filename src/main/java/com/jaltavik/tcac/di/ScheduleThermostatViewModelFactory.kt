/*
 * Builds the thermostat schedule view model. The managers and the API come from the Koin scope by
 * type, and the device type comes from a Koin property.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.scheduling.ScheduleThermostatFragmentViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ScheduleThermostatViewModelFactory : Function2<Scope, DefinitionParameters, ScheduleThermostatFragmentViewModel> {
    override fun invoke(
        this_: Scope,
        it: DefinitionParameters
    ): ScheduleThermostatFragmentViewModel =
        ScheduleThermostatFragmentViewModel(
            mScheduleManager = this_.get(),
            buildingManager = this_.get(),
            passwordManager = this_.get(),
            api = this_.get(),
            mDeviceType = this_.getProperty("Device_Type"),

            )

}

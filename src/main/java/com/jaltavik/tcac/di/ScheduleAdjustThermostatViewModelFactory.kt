/*
 * Builds the view model for adjusting a scheduled thermostat. Two values, the device ids and the
 * device type, come from Koin properties. The remaining managers and the API come from scope
 * lookups by type.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.scheduling.ScheduleAdjustThermostatFragmentViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ScheduleAdjustThermostatViewModelFactory : Function2<Scope, DefinitionParameters, ScheduleAdjustThermostatFragmentViewModel> {
    override fun invoke(
        this_: Scope,
        it: DefinitionParameters
    ): ScheduleAdjustThermostatFragmentViewModel =
        ScheduleAdjustThermostatFragmentViewModel(
            deviceIds = this_.getProperty("Device_id_adjust"),
            mScheduleManager = this_.get(),
            buildingManager = this_.get(),
            passwordManager = this_.get(),
            api = this_.get(),
            deviceType = this_.getProperty("Device_Type"),
        )

}

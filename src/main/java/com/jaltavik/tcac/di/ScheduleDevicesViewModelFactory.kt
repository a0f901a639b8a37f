/*
 * Creates the view model that lists devices for scheduling. All six dependencies come from the
 * Koin scope, each resolved by the type of its constructor parameter.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.scheduling.ScheduleDevicesFragmentViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ScheduleDevicesViewModelFactory : Function2<Scope, DefinitionParameters, ScheduleDevicesFragmentViewModel> {
    override fun invoke(
        this_: Scope,
        it: DefinitionParameters
    ): ScheduleDevicesFragmentViewModel =
        ScheduleDevicesFragmentViewModel(
            buildingManager = this_.get(),
            mWifiRoomManager = this_.get(),
            mScheduleManager = this_.get(),
            api = this_.get(),
            mBuildingManager = this_.get(),
            passwordManager = this_.get(),

            )

}

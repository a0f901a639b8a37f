/*
 * Creates the room device management view model for Koin. Room, building, password, local device,
 * toast and API services are each looked up in the Koin scope by the type of their constructor
 * parameter.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.rooms.RoomManageDevicesFragmentViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RoomManageDevicesViewModelFactory : Function2<Scope, DefinitionParameters, RoomManageDevicesFragmentViewModel> {
    override fun invoke(
        this_: Scope,
        it: DefinitionParameters
    ): RoomManageDevicesFragmentViewModel =
        RoomManageDevicesFragmentViewModel(
            wifiRoomManager = this_.get(),
            api = this_.get(),
            passwordManager = this_.get(),
            buildingManager = this_.get(),
            localOtherDeviceManager = this_.get(),
            toastManager = this_.get()
        )
}

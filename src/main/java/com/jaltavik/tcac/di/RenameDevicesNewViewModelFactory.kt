/*
 * Builds the view model for renaming devices in a room. It draws all five dependencies from the
 * Koin scope by type, and none come from properties.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.rooms.RenameDevicesNewFragmentViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RenameDevicesNewViewModelFactory : Function2<Scope, DefinitionParameters, RenameDevicesNewFragmentViewModel> {
    override fun invoke(
        this_: Scope,
        it: DefinitionParameters
    ): RenameDevicesNewFragmentViewModel =
        RenameDevicesNewFragmentViewModel(
            toastManager = this_.get(),
            localOtherDeviceManager = this_.get(),
            buildingManager= this_.get(),
            passwordManager= this_.get(),
            api= this_.get(),
        )

}

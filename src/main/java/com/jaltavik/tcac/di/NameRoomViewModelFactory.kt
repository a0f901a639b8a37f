/*
 * Koin factory for NameRoomViewModel, built from managers resolved in the scope plus a Koin
 * property.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.room.name.NameRoomViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NameRoomViewModelFactory : Function2<Scope, DefinitionParameters, NameRoomViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NameRoomViewModel {
        // MAC_ADDRESS_ROOM is read at creation time, so the view model keeps whatever value the
        // property holds at that moment.
        return NameRoomViewModel(
            roomManager = scope.get(),
            toastManager = scope.get(),
            newRoomMacAddress = scope.getProperty<String>("MAC_ADDRESS_ROOM"),
            passwordManager = scope.get()
        )
    }
}

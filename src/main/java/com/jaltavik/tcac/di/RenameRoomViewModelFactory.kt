/*
 * Koin factory for RenameRoomViewModel that takes its managers and a room DAO from the scope.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.room.rename.RenameRoomViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RenameRoomViewModelFactory : Function2<Scope, DefinitionParameters, RenameRoomViewModel> {
    override fun invoke(
        scope: Scope, parameters: DefinitionParameters
    ): RenameRoomViewModel {
        // oldMacAddress is read at creation from the MAC_ADDRESS_ROOM Koin property, the same key
        // the name-room factory reads.
        return RenameRoomViewModel(
            roomManager = scope.get(),
            toastManager = scope.get(),
            oldMacAddress = scope.getProperty<String>("MAC_ADDRESS_ROOM"),
            roomDao = scope.get()
        )
    }
}

/*
 * Builds the add-user-info view model for Koin from the BLE client, a room item property, the user
 * and dealer info DAOs, and the room and password managers. The definition parameters are ignored.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.bd.dao.DealerInfoDao
import com.jaltavik.tcac.bd.dao.UserInfoDao
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.managers.RoomManager
import com.jaltavik.tcac.models.local.RoomItem
import com.jaltavik.tcac.ui.screens.support.user.AddUserInfoViewModel
import com.jaltavik.tcac.ui.screens.support.user.AddUserInfoViewModelImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddUserInfoViewModelDefinition : (Scope, DefinitionParameters) -> AddUserInfoViewModel {
    /**
     * Arguments are passed by position, so their order must match the constructor. The room item
     * comes from the Koin property "ROOM_ITEM" rather than from a definition, so it must be set
     * before this runs.
     */
    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): AddUserInfoViewModel = AddUserInfoViewModelImpl(
        scope.get<BLEContract>(),
        scope.getProperty<RoomItem>("ROOM_ITEM"),
        scope.get<UserInfoDao>(),
        scope.get<DealerInfoDao>(),
        scope.get<RoomManager>(),
        scope.get<PasswordManager>(),
    )
}

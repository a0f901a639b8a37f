/*
 * Wraps the scope's WifiRoomDao in an ImplWifiRoomManager to provide WifiRoomManager.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.bd.dao.WifiRoomDao
import com.jaltavik.tcac.managers.ImplWifiRoomManager
import com.jaltavik.tcac.managers.WifiRoomManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WifiRoomManagerDefinition : (Scope, DefinitionParameters) -> WifiRoomManager {

    override fun invoke(scope: Scope, it: DefinitionParameters): WifiRoomManager {
        // Requires a registered WifiRoomDao, and the definition parameters are not used.
        return ImplWifiRoomManager(scope.get<WifiRoomDao>())
    }

}

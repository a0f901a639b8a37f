/*
 * Wraps the scope's RoomDao in an ImplRoomManager to supply RoomManager.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.bd.dao.RoomDao
import com.jaltavik.tcac.managers.ImplRoomManager
import com.jaltavik.tcac.managers.RoomManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RoomManagerDefinition : (Scope, DefinitionParameters) -> RoomManager {

    override fun invoke(scope: Scope, it: DefinitionParameters): RoomManager {
        // A RoomDao must be registered in the graph, or this lookup fails.
        return ImplRoomManager(scope.get<RoomDao>())
    }

}

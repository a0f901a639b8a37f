/*
 * Turns the scope's BuildingDao into a BuildingManager by wrapping it in ImplBuildingManager.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.bd.dao.BuildingDao
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.ImplBuildingManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BuildingManagerDefinition : (Scope, DefinitionParameters) -> BuildingManager {

    override fun invoke(scope: Scope, it: DefinitionParameters): BuildingManager {
        // Resolving a BuildingManager fails unless a BuildingDao is registered in the graph.
        return ImplBuildingManager(scope.get<BuildingDao>())
    }

}

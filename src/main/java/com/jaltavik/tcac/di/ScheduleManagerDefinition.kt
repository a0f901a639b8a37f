/*
 * Supplies ScheduleManager by wrapping the ScheduleDao from the Koin scope in an
 * ImplScheduleManager.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.bd.dao.ScheduleDao
import com.jaltavik.tcac.managers.ImplScheduleManager
import com.jaltavik.tcac.managers.ScheduleManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ScheduleManagerDefinition : (Scope, DefinitionParameters) -> ScheduleManager {

    override fun invoke(scope: Scope, it: DefinitionParameters): ScheduleManager {
        // The DAO comes from the scope, so a ScheduleDao registration must exist before this runs.
        return ImplScheduleManager(scope.get<ScheduleDao>())
    }

}

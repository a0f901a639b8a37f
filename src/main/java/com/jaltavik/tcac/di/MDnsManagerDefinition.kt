/*
 * Creates the MDnsManager as an MDnsManagerImp built from the scope's Context.
 */
package com.jaltavik.tcac.di

import android.content.Context
import com.jaltavik.tcac.managers.MDnsManager
import com.jaltavik.tcac.managers.MDnsManagerImp
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MDnsManagerDefinition : (Scope, DefinitionParameters) -> MDnsManager {

    override fun invoke(scope: Scope, it: DefinitionParameters): MDnsManager {
        // Only the Context is needed here, and the definition parameters are unused.
        return MDnsManagerImp(scope.get<Context>())
    }

}

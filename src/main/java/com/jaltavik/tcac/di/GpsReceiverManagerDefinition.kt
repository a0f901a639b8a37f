package com.jaltavik.tcac.di

import android.content.Context
import by.melvono.blemodule.GpsReceiverManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GpsReceiverManagerDefinition :
    (Scope, DefinitionParameters) -> GpsReceiverManager {

    /**
     * Callers must pass a Context via parametersOf; without it resolution fails.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): GpsReceiverManager {
        // the context is passed in as the first definition parameter
        val (context: Context) = it
        return GpsReceiverManager(context)
    }

}

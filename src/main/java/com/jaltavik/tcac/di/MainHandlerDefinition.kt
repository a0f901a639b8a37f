/*
 * Provides a Handler bound to the main Looper, so anything posted through it runs on the main
 * thread.
 */
package com.jaltavik.tcac.di

import android.os.Handler
import android.os.Looper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MainHandlerDefinition : (Scope, DefinitionParameters) -> Handler {

    override fun invoke(scope: Scope, it: DefinitionParameters): Handler {
        // Not tied to any scope value.
        return Handler(Looper.getMainLooper())
    }

}

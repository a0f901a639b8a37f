/*
 * Builds a ToastManager from two scope values, the Context and a Handler.
 */
package com.jaltavik.tcac.di

import android.content.Context
import android.os.Handler
import com.obmeno.android.obmeno.manager.ImplToastManager
import com.obmeno.android.obmeno.manager.ToastManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ToastManagerDefinition : (Scope, DefinitionParameters) -> ToastManager {

    override fun invoke(scope: Scope, it: DefinitionParameters): ToastManager {
        // Both the Context and a Handler must be registered in the scope before a ToastManager can
        // be resolved.
        return ImplToastManager(context = scope.get<Context>(), handler = scope.get<Handler>())
    }

}

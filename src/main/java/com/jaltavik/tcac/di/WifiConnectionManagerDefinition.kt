/*
 * Exposes WifiConnectionManager as an ImplWifiConnectionManager constructed from the scope's
 * Context.
 */
package com.jaltavik.tcac.di

import android.content.Context
import com.jaltavik.tcac.managers.ImplWifiConnectionManager
import com.jaltavik.tcac.managers.WifiConnectionManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WifiConnectionManagerDefinition : (Scope, DefinitionParameters) -> WifiConnectionManager {

    override fun invoke(scope: Scope, it: DefinitionParameters): WifiConnectionManager {
        // A new manager is built on each invoke, and the definition parameters are ignored.
        return ImplWifiConnectionManager(scope.get<Context>())
    }

}

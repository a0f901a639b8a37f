/*
 * Supplies WifiCustomManager by wrapping the WifiCustomScenesDao resolved from the scope in an
 * ImplWifiCustomManager.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.bd.dao.WifiCustomScenesDao
import com.jaltavik.tcac.managers.ImplWifiCustomManager
import com.jaltavik.tcac.managers.WifiCustomManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WifiCustomManagerDefinition : (Scope, DefinitionParameters) -> WifiCustomManager {

    override fun invoke(scope: Scope, it: DefinitionParameters): WifiCustomManager {
        // This lookup fails unless a WifiCustomScenesDao registration exists in the same graph.
        return ImplWifiCustomManager(scope.get<WifiCustomScenesDao>())
    }

}

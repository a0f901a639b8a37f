/*
 * Exposes LocalOtherDeviceManager by wrapping the LocalOtherDeviceDao found in the scope in an
 * ImplLocalOtherDeviceManager.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.bd.dao.LocalOtherDeviceDao
import com.jaltavik.tcac.managers.ImplLocalOtherDeviceManager
import com.jaltavik.tcac.managers.LocalOtherDeviceManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocalOtherDeviceManagerDefinition : (Scope, DefinitionParameters) -> LocalOtherDeviceManager {

    override fun invoke(scope: Scope, it: DefinitionParameters): LocalOtherDeviceManager {
        // The DAO is resolved on each invoke, so a LocalOtherDeviceDao registration must exist
        // first.
        return ImplLocalOtherDeviceManager(scope.get<LocalOtherDeviceDao>())
    }

}

/*
 * Supplies BleManager as a MockBleManager.
 */
package com.jaltavik.tcac.di

import by.melvono.blemodule.contract.BleManager
import by.melvono.blemodule.contract.MockBleManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BleManagerDefinition : (Scope, DefinitionParameters) -> BleManager {

    /**
     * Scope and parameters are ignored, so this resolves even when nothing else is registered.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): BleManager {
        return MockBleManager()
    }

}

/*
 * Builds the BLEContractWifi dependency as a fresh BLEModuleWifi on every invoke, so a Context
 * must already be resolvable in the calling scope.
 */
package com.jaltavik.tcac.di

import android.content.Context
import by.melvono.blemodule.BLEContractWifi
import by.melvono.blemodule.BLEModuleWifi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BLEContractWifiDefinition : (Scope, DefinitionParameters) -> BLEContractWifi {


    override fun invoke(scope: Scope, it: DefinitionParameters): BLEContractWifi {
        return BLEModuleWifi(context = scope.get<Context>())
    }


}

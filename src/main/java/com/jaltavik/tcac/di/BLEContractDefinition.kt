/*
 * Koin definition function that resolves the Context from the current scope and wraps it in a new
 * BLEModule, exposed as BLEContract.
 */
package com.jaltavik.tcac.di

import android.content.Context
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ble.BLEModule
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BLEContractDefinition : (Scope, DefinitionParameters) -> BLEContract {


    override fun invoke(scope: Scope, it: DefinitionParameters): BLEContract {
        return BLEModule(context = scope.get<Context>())
    }


}

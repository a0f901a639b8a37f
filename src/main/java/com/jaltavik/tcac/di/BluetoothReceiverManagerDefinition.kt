/*
 * Builds a BluetoothReceiverManager from a Context supplied as a definition parameter at lookup
 * time rather than from the scope.
 */
package com.jaltavik.tcac.di

import android.content.Context
import by.melvono.blemodule.BluetoothReceiverManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BluetoothReceiverManagerDefinition :
    (Scope, DefinitionParameters) -> BluetoothReceiverManager {


    override fun invoke(scope: Scope, it: DefinitionParameters): BluetoothReceiverManager {
        // the context is passed in as the first definition parameter
        val (context: Context) = it
        // Callers that request this without passing a Context parameter cannot reach this
        // constructor.
        return BluetoothReceiverManager(context)

    }


}

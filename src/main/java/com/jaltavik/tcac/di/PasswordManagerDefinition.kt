/*
 * Resolves PasswordManager to an ImplPasswordManager built from the Context registered in the
 * scope.
 */
package com.jaltavik.tcac.di

import android.content.Context
import com.jaltavik.tcac.managers.ImplPasswordManager
import com.jaltavik.tcac.managers.PasswordManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PasswordManagerDefinition : (Scope, DefinitionParameters) -> PasswordManager {

    override fun invoke(scope: Scope, it: DefinitionParameters): PasswordManager {
        // Each invoke constructs a new instance, and the definition parameters are not read.
        return ImplPasswordManager(context = scope.get<Context>())
    }

}

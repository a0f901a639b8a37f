/*
 * Creates the entry-screen advanced view model directly from the password and toast managers.
 * Unlike the other definitions here, it has no separate implementation class and takes no BLE
 * client.
 */
package com.jaltavik.tcac.di

import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.ui.screens.entry.advanced.AdvancedViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AdvancedViewModelDefinition : (Scope, DefinitionParameters) -> AdvancedViewModel {
    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): AdvancedViewModel = AdvancedViewModel(
        scope.get<PasswordManager>(),
        scope.get<ToastManager>()
    )
}

/*
 * Builds the app-update view model for Koin by resolving ToastManager, PasswordManager and
 * TCACApiModule from the scope and returning UpdateAppViewModelImpl typed as UpdateAppViewModel.
 */
package com.jaltavik.tcac.di

import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.ui.update.UpdateAppViewModel
import com.jaltavik.tcac.ui.update.UpdateAppViewModelImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateAppViewModelDefinition : Function2<Scope, DefinitionParameters, UpdateAppViewModel> {
    /**
     * The three gets are passed by position on one line, so their order must follow the
     * constructor's parameter order.
     */
    override fun invoke(_scope: Scope, definitionParameters:
    DefinitionParameters) = UpdateAppViewModelImpl(
        _scope.get<ToastManager>(), _scope.get<PasswordManager>(), _scope.get<TCACApiModule>()
    ) as UpdateAppViewModel
}

/*
 * Builds RenameAdapterFragmentViewModel for Koin by resolving four dependencies from the scope and
 * handing them to its constructor.
 */
package com.jaltavik.tcac.di

import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.bd.api.TCACApiModule
import com.jaltavik.tcac.managers.BuildingManager
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.ui.screens.wifi.rooms.RenameAdapterFragmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RenameAdapterFragmentViewModelDefinition : Function2<Scope, DefinitionParameters,
        RenameAdapterFragmentViewModel> {
    /**
     * Each get is resolved from the passed scope in argument order; a missing definition makes
     * Koin throw before the view model is created, and the constructor receives the results by
     * position.
     */
    override fun invoke(_scope: Scope, definitionParameters:
    DefinitionParameters) = RenameAdapterFragmentViewModel(
        _scope.get<ToastManager>(),
        _scope.get<BuildingManager>(),
        _scope.get<PasswordManager>(),
        _scope.get<TCACApiModule>(),
    )
}

/*
 * Koin factory for the dn code screen that builds ImplDnCodeViewModel from the scope's BLE
 * contract and toast manager.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.settings.dncode.DnCodeViewModel
import com.jaltavik.tcac.ui.screens.settings.dncode.ImplDnCodeViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DnCodeViewModelFactory : Function2<Scope, DefinitionParameters, DnCodeViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DnCodeViewModel {
        // The result is returned as DnCodeViewModel, so callers depend only on that type.
        return ImplDnCodeViewModel(
            bleContract = scope.get(), toastManager = scope.get()
        )
    }
}

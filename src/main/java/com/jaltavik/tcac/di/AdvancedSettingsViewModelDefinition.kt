/*
 * Resolves the BLE client, password manager and toast manager from the scope and passes them, in
 * that order, to the advanced settings view model. The params are never read.
 */
package com.jaltavik.tcac.di

import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.ui.screens.settings.advanced.AdvancedSettingsViewModel
import com.jaltavik.tcac.ui.screens.settings.advanced.ImplAdvancedSettingsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AdvancedSettingsViewModelDefinition : (Scope, DefinitionParameters) -> AdvancedSettingsViewModel {
    /**
     * Dependencies are looked up on every call, so each new view model gets whatever instances the
     * scope holds at that moment.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): AdvancedSettingsViewModel {
        val bleClient: BLEContract = scope.get()
        val passwordManager: PasswordManager = scope.get()
        val toastManager: ToastManager = scope.get()
        return ImplAdvancedSettingsViewModel(bleClient, passwordManager, toastManager)
    }
}

/*
 * Binds WifiQuickModesViewModel to WifiQuickModesViewModelImpl in Koin, building the
 * implementation from the "TempQuickMode" property and five container dependencies.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.quickmodes.WifiQuickModesViewModel
import com.jaltavik.tcac.ui.screens.wifi.quickmodes.WifiQuickModesViewModelImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The property is read at each creation, so it must be set beforehand, and the cast keeps the
 * interface as the registered type.
 */
internal val wifiQuickModesViewModelFactory: Scope.(DefinitionParameters) -> WifiQuickModesViewModel = { WifiQuickModesViewModelImpl(getProperty("TempQuickMode"), get(),get(),get(),get(), get()) as WifiQuickModesViewModel }

val wifiQuickModesViewModel: Module = module {
    viewModel(definition = wifiQuickModesViewModelFactory)
}

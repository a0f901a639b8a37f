/*
 * Registers PairWifiPairedFragmentViewModel with Koin as an Android view model, building it from
 * five dependencies that are resolved by their constructor types.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.pair.PairWifiPairedFragmentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * DefinitionParameters are unused.
 */
internal val pairWifiPairedFragmentViewModelFactory: Scope.(DefinitionParameters) -> PairWifiPairedFragmentViewModel = { PairWifiPairedFragmentViewModel(get(), get(), get(), get(), get()) }

val pairWifiPairedFragmentViewModel: Module = module {
    viewModel(definition = pairWifiPairedFragmentViewModelFactory)
}

/*
 * Registers PairOtherFragmentViewModel with Koin as an Android view model, built by a factory that
 * resolves four constructor arguments from the container by type.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.pair.other.PairOtherFragmentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * A missing definition for any argument type makes Koin fail when this runs.
 */
internal val pairOtherFragmentViewModelFactory: Scope.(DefinitionParameters) -> PairOtherFragmentViewModel = { PairOtherFragmentViewModel(get(),get(),get(), get()) }

val pairOtherFragmentViewModel: Module = module {
    viewModel(definition = pairOtherFragmentViewModelFactory)
}

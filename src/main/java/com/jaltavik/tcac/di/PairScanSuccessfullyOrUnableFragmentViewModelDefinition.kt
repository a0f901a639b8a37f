/*
 * Registers PairScanSuccessfullyOrUnableFragmentViewModel with Koin as a view model, creating it
 * from three container dependencies that are resolved by their constructor types.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.pair.PairScanSuccessfullyOrUnableFragmentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The module does nothing until it is loaded into Koin, and the same instance is then kept for as
 * long as its view model store owner exists.
 */
internal val pairScanSuccessfullyOrUnableFragmentViewModelFactory: Scope.(DefinitionParameters) -> PairScanSuccessfullyOrUnableFragmentViewModel = { PairScanSuccessfullyOrUnableFragmentViewModel(get(), get(), get()) }

val pairScanSuccessfullyOrUnableFragmentViewModel: Module = module {
    viewModel(definition = pairScanSuccessfullyOrUnableFragmentViewModelFactory)
}

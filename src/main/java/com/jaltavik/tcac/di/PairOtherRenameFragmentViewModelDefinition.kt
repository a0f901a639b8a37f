/*
 * Registers PairOtherRenameFragmentViewModel with Koin, building it from five container
 * dependencies plus two values taken from Koin's property store.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.pair.other.PairOtherRenameFragmentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The two getProperty keys are read each time an instance is built, so "choose_other" and
 * "other_type" must already be set by then.
 */
internal val pairOtherRenameFragmentViewModelFactory: Scope.(DefinitionParameters) -> PairOtherRenameFragmentViewModel = { PairOtherRenameFragmentViewModel(get(), get(),get(),get(),get(), getProperty("choose_other"), getProperty("other_type")) }

val pairOtherRenameFragmentViewModel: Module = module {
    viewModel(definition = pairOtherRenameFragmentViewModelFactory)
}

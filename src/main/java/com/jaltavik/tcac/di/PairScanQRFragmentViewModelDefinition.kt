/*
 * Declares a Koin module that supplies PairScanQRFragmentViewModel as an Android view model, with
 * its three constructor arguments resolved by type from the container.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.pair.PairScanQRFragmentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Call-site parameters are ignored.
 */
internal val pairScanQRFragmentViewModelFactory: Scope.(DefinitionParameters) -> PairScanQRFragmentViewModel = { PairScanQRFragmentViewModel(get(),get(), get()) }

val pairScanQRFragmentViewModel: Module = module {
    viewModel(definition = pairScanQRFragmentViewModelFactory)
}

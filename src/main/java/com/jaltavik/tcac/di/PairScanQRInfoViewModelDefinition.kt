/*
 * Registers PairScanQRInfoViewModel with Koin as a view model whose two constructor arguments are
 * resolved from the container by type when a fragment first requests it.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.pair.PairScanQRInfoViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.module

internal val pairScanQRInfoViewModelFactory: Scope.(DefinitionParameters) -> PairScanQRInfoViewModel = { PairScanQRInfoViewModel(get(),get()) }

val pairScanQRInfoViewModel: Module = module {
    viewModel(definition = pairScanQRInfoViewModelFactory)
}

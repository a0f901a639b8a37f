package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.pair.PairScanQRFragmentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val pairScanQRFragmentViewModel: Module = module {
    // A missing binding surfaces only when this view model is first requested.
    viewModel { PairScanQRFragmentViewModel(get(),get(), get()) }
}

package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.pair.PairScanSuccessfullyOrUnableFragmentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val pairScanSuccessfullyOrUnableFragmentViewModel: Module = module {
    // Each get() takes its type from the matching constructor parameter.
    viewModel { PairScanSuccessfullyOrUnableFragmentViewModel(get(), get(), get()) }
}

package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.pair.other.PairOtherFragmentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val pairOtherFragmentViewModel: Module = module {
    // Dependencies are resolved by type only when the view model is created.
    viewModel { PairOtherFragmentViewModel(get(),get(),get(), get()) }
}

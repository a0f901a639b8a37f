package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.pair.other.PairOtherRenameFragmentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val pairOtherRenameFragmentViewModel: Module = module {
    // Both properties must be set before creation, or resolving them fails.
    viewModel { PairOtherRenameFragmentViewModel(get(), get(),get(),get(),get(), getProperty("choose_other"), getProperty("other_type")) }
}

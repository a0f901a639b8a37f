package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.pair.PairScanQRInfoViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val pairScanQRInfoViewModel: Module = module {
    // A new instance per ViewModelStoreOwner; both arguments resolve by type.
    viewModel { PairScanQRInfoViewModel(get(),get()) }
}

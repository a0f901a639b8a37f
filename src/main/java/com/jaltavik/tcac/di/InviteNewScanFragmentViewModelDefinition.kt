package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.setting.InviteNewScanFragmentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val inviteNewScanFragmentViewModel: Module = module {
    // Kept per ViewModelStoreOwner, so it survives configuration changes.
    viewModel { InviteNewScanFragmentViewModel(get(), get(), get()) }
}

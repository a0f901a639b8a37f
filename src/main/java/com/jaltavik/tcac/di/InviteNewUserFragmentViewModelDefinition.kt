package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.setting.InviteNewUserFragmentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val inviteNewUserFragmentViewModel: Module = module {
    // Both dependencies are looked up by type at creation, not at startup.
    viewModel { InviteNewUserFragmentViewModel(get(), get()) }
}

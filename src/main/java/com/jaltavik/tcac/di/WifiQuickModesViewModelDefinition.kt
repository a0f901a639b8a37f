package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.quickmodes.WifiQuickModesViewModel
import com.jaltavik.tcac.ui.screens.wifi.quickmodes.WifiQuickModesViewModelImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val wifiQuickModesViewModel: Module = module {
    // The cast registers the interface type, so inject it by that. TempQuickMode must be set
    // first.
    viewModel { WifiQuickModesViewModelImpl(getProperty("TempQuickMode"), get(),get(),get(),get(), get()) as WifiQuickModesViewModel}
}

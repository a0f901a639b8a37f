/*
 * Registers InviteNewScanFragmentViewModel with Koin as an Android view model whose three
 * constructor arguments are pulled from the container.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.setting.InviteNewScanFragmentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Each get() resolves one constructor argument by its type, and the DefinitionParameters argument
 * is ignored.
 */
internal val inviteNewScanFragmentViewModelFactory: Scope.(DefinitionParameters) -> InviteNewScanFragmentViewModel = { InviteNewScanFragmentViewModel(get(), get(), get()) }

val inviteNewScanFragmentViewModel: Module = module {
    viewModel(definition = inviteNewScanFragmentViewModelFactory)
}

/*
 * Declares a Koin module that builds InviteNewUserFragmentViewModel, resolving both constructor
 * arguments from the container, so fragments can obtain it as a lifecycle-retained view model.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.setting.InviteNewUserFragmentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Any parameters passed at injection time have no effect here.
 */
internal val inviteNewUserFragmentViewModelFactory: Scope.(DefinitionParameters) -> InviteNewUserFragmentViewModel = { InviteNewUserFragmentViewModel(get(), get()) }

val inviteNewUserFragmentViewModel: Module = module {
    viewModel(definition = inviteNewUserFragmentViewModelFactory)
}

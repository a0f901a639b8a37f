/*
 * Binds the PairThermostatRoomsViewModel type to ImplPairThermostatRoomsViewModel in Koin, so view
 * model injection asks for the interface and receives the implementation built from four container
 * dependencies.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.room.rooms.ImplPairThermostatRoomsViewModel
import com.jaltavik.tcac.ui.screens.room.rooms.PairThermostatRoomsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The declared return type fixes the key Koin registers, and a request for
 * ImplPairThermostatRoomsViewModel itself is not matched.
 */
internal val pairThermostatRoomsViewModelFactory: Scope.(DefinitionParameters) -> PairThermostatRoomsViewModel = { ImplPairThermostatRoomsViewModel(get(), get(), get(), get()) }

val pairThermostatRoomsViewModel: Module = module {
    viewModel(definition = pairThermostatRoomsViewModelFactory)
}

/*
 * Registers with Koin how to build the fan speed view model. The Koin scope supplies the BLE
 * dependency, and callers receive the concrete implementation behind the view model type.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.home.FanSpeedViewModel
import com.jaltavik.tcac.ui.screens.home.ImplFanSpeedViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FanSpeedViewModelFactory : Function2<Scope, DefinitionParameters, FanSpeedViewModel> {
    override fun invoke(this_: Scope, it: DefinitionParameters): FanSpeedViewModel {
        // get() infers the wanted type from the bleContract constructor parameter.
        return ImplFanSpeedViewModel(bleContract = this_.get())
    }
}

/*
 * Creates the timer dialog's view model and hands it the BLE client resolved from the scope. No
 * definition parameters are read.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ui.dialogs.timer.TimerViewModel
import com.jaltavik.tcac.ui.dialogs.timer.TimerViewModelImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TimerViewModelDefinition : (Scope, DefinitionParameters) -> TimerViewModel {
    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): TimerViewModel = TimerViewModelImpl(
        scope.get<BLEContract>(),
    )
}

/*
 * Builds the help-and-feedback view model for Koin as a plain function of scope and parameters,
 * resolving the BLEContract from the scope and returning it typed as the interface.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ui.screens.support.HelpAndFeedbackViewModel
import com.jaltavik.tcac.ui.screens.support.HelpAndFeedbackViewModelImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HelpAndFeedbackViewModelDefinition : Function2<Scope, DefinitionParameters, HelpAndFeedbackViewModel> {
    override fun invoke(_scope: Scope, definitionParameters:
    DefinitionParameters) = HelpAndFeedbackViewModelImpl(
        _scope.get<BLEContract>()
    ) as HelpAndFeedbackViewModel
}

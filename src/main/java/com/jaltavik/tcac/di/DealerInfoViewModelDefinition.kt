/*
 * Builds the dealer info view model, whose only dependency is the BLE client taken from the scope.
 * The definition parameters are not read.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ui.screens.support.dealer.DealerInfoViewModel
import com.jaltavik.tcac.ui.screens.support.dealer.DealerInfoViewModelImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Implementing the function type lets this object stand wherever a Koin definition lambda is
 * expected.
 */
internal object DealerInfoViewModelDefinition : (Scope, DefinitionParameters) -> DealerInfoViewModel {
    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): DealerInfoViewModel =
        DealerInfoViewModelImpl(
            scope.get<BLEContract>(),
        )
}

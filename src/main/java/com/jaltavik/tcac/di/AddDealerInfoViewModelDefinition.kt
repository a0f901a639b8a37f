/*
 * Builds the add-dealer-info view model for Koin from the BLE client and the dealer info DAO, both
 * resolved from the calling scope. The definition parameters are not used.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.bd.dao.DealerInfoDao
import com.jaltavik.tcac.ble.BLEContract
import com.jaltavik.tcac.ui.screens.support.dealer.AddDealerInfoViewModel
import com.jaltavik.tcac.ui.screens.support.dealer.AddDealerInfoViewModelImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddDealerInfoViewModelDefinition : (Scope, DefinitionParameters) -> AddDealerInfoViewModel {
    /**
     * Each call constructs a new instance, and scope.get throws if a binding is missing.
     */
    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): AddDealerInfoViewModel = AddDealerInfoViewModelImpl(
        scope.get<BLEContract>(),
        scope.get<DealerInfoDao>()
    )
}

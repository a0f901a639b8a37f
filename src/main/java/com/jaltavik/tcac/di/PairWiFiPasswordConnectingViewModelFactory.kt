/*
 * Builds the view model for the Wi-Fi password connecting step. Four services come from the Koin
 * scope by type. Session, tenant, user, device, ticket and password values are read as Koin
 * properties by string key.
 */
package com.jaltavik.tcac.di

import com.jaltavik.tcac.ui.screens.wifi.pair.PairWiFiPasswordConnectingFragmentViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PairWiFiPasswordConnectingViewModelFactory : Function2<Scope, DefinitionParameters, PairWiFiPasswordConnectingFragmentViewModel> {
    override fun invoke(
        this_: Scope,
        it: DefinitionParameters
    ): PairWiFiPasswordConnectingFragmentViewModel =
        PairWiFiPasswordConnectingFragmentViewModel(
            bleContract = this_.get(),
            toastManager = this_.get(),
            wifiConnectionManager = this_.get(),
            sessionKey = this_.getProperty("sessionKey"),
            tenantId = this_.getProperty("tenantId"),
            userId = this_.getProperty("userId"),
            deviceID = this_.getProperty("deviceID"),
            authorizationTicket = this_.getProperty("authorizationTicket"),
            mWifiPassWord = this_.getProperty("WifiPassWord"),
            api = this_.get()
        )

}

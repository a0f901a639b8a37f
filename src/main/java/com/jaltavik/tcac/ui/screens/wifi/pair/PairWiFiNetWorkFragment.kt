/*
 * Shows a list of scanned Wi-Fi networks plus an extra add entry, and a tap on any item continues
 * pairing. initView stores the navigation arguments as Koin properties under the companion keys,
 * then fills the list with only the add entry. initEvent asks for location permission and
 * registers the scan consumer once it is granted. Each batch of scan results hides the progress
 * bar and replaces the list. A tap opens the password screen with the chosen SSID, and onDestroy
 * unregisters the consumer.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair

import android.Manifest
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.custom.CustomProgressBar
import com.jaltavik.tcac.ui.screens.wifi.adapter.WifiAdapter
import com.jaltavik.tcac.utils.reqPermission
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject

class PairWiFiNetWorkFragment : BaseFragment() {

    /**
     * initView stores the navigation arguments as Koin properties under these keys, so they can be
     * read back by the same names.
     */
    companion object {
        const val SESSION_KEY = "sessionKey"
        const val TENANT_ID = "tenantId"
        const val USER_ID = "userId"
        const val DEVICE_ID = "deviceID"
        const val AUTHORIZATION_TICKET = "authorizationTicket"
        const val WIFI_PASSWORD = "WifiPassWord"
    }

    private lateinit var adapter: WifiAdapter
    private val toastManager: ToastManager by inject()

    /**
     * setData replaces the whole list, so the add entry has to be appended again on every
     * delivery, which keeps it last. Every scanned network is marked locked.
     */
    private val wifis = Utils.Consumer<NetworkUtils.WifiScanResults> { results ->
        success()

        val list: MutableList<WifiAdapter.WifiInfo> = mutableListOf()
        results.filterResults.forEach {
            list.add(
                WifiAdapter.WifiInfo(
                    isAdd = false,
                    title = it.SSID,
                    isLock = true
                )
            )
        }
        list.add(adapter.newAdd())

        adapter.setData(list)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_pair_wifi_network
    }

    override fun initView() {
        val sessionKey = PairWiFiNetWorkFragmentArgs.fromBundle(requireArguments()).sessionKey
        val tenantId = PairWiFiNetWorkFragmentArgs.fromBundle(requireArguments()).tenantId
        val userId = PairWiFiNetWorkFragmentArgs.fromBundle(requireArguments()).userId
        val deviceID = PairWiFiNetWorkFragmentArgs.fromBundle(requireArguments()).deviceID
        val authorizationTicket = PairWiFiNetWorkFragmentArgs.fromBundle(requireArguments()).authorizationTicket
        val wifiPassWord = PairWiFiNetWorkFragmentArgs.fromBundle(requireArguments()).wifiPassWord

        getKoin().setProperty(SESSION_KEY, sessionKey)
        getKoin().setProperty(TENANT_ID, tenantId)
        getKoin().setProperty(USER_ID, userId)
        getKoin().setProperty(DEVICE_ID, deviceID)
        getKoin().setProperty(AUTHORIZATION_TICKET, authorizationTicket)
        getKoin().setProperty(WIFI_PASSWORD, wifiPassWord)

        setToolbarTitle(getString(R.string.pairing_wifi_connect_title))

        // The scan consumer uses this lateinit field, so it must be set before any scan results
        // arrive.
        adapter = WifiAdapter {
            itemClick(it)
        }

        requireView().findViewById<RecyclerView>(R.id.wifi_network_recy_view).apply {
            this.layoutManager = LinearLayoutManager(this@PairWiFiNetWorkFragment.context)
            adapter = this@PairWiFiNetWorkFragment.adapter
        }

        // Until the first scan results arrive, the add entry is the only item in the list.
        adapter.addItem(adapter.newAdd())
    }

    override fun initEvent() {
        requireView().findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener {
            findNavController().popBackStack()
        }

        // Navigation pops back to homeFragmentWifi, then to pairChooseFragment. A popBackStack
        // call whose destination is not on the stack returns false and leaves the stack unchanged.
        requireView().findViewById<AppCompatImageView>(R.id.icClose).setOnClickListener {
            findNavController().popBackStack(R.id.homeFragmentWifi, false)
            findNavController().popBackStack(R.id.pairChooseFragment, false)
        }

        reqPermission(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            {
                // Location permission is granted, now Wi-Fi scan results can be received
                NetworkUtils.addOnWifiChangedConsumer(wifis)
            },
            {
                // Location permission is denied
            })
    }

    override fun initData() {
        if (!NetworkUtils.isWifiConnected()) {
            // WiFi is not connected
            toastManager.showMessage(R.string.wifi_setting)
        }
    }

    private fun itemClick(item: WifiAdapter.WifiInfo) {
        // An add entry, or a network with a null title, passes an empty name to the password
        // screen.
        val wifiName = if (item.isAdd) "" else item.title ?: ""

        findNavController().navigate(
            PairWiFiNetWorkFragmentDirections
                .actionPairWiFiNetWorkFragmentToPairWiFiPasswordConnectingFragment(wifiName)
        )
    }

    private fun success() {
        // The consumer stays registered until onDestroy, and requireView throws once the view is
        // gone. So results that arrive while the fragment is not visible skip this view access.
        if (!isVisible) {
            return
        }

        requireView().findViewById<CustomProgressBar>(R.id.progressBar).apply {
            visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        NetworkUtils.removeOnWifiChangedConsumer(wifis)
    }
}

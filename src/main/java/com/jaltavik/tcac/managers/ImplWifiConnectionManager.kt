/*
 * Joins a Wi-Fi network through WifiManager and reports the result once, through a callback
 * supplied by setBack. A caller installs the callback, registers the broadcast receiver on an
 * Activity, and then calls addNetwork with the SSID and password. addNetwork reports success at
 * once if the device is already on that SSID, and reports failure if the configuration cannot be
 * added. Otherwise it switches networks and leaves the outcome to the receiver, which reports
 * either an authentication error or a connection to the target SSID. The mIsOnce flag limits each
 * attempt to one report, and unregisterReceiver clears the target and rearms the flag.
 */
package com.jaltavik.tcac.managers

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils

class ImplWifiConnectionManager(private val context: Context) :WifiConnectionManager {

    private var mSsid = ""
    private var password = ""
    private var back: (ssid: String, password: String, connection: Boolean) -> Unit =
        { _, _, _ -> }
    /**
     * One-shot guard: it is true while an attempt still awaits its result and is set false once
     * the callback fires.
     */
    private var mIsOnce = true
    private var mWifiManager: WifiManager? = null

    init {
        mWifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    override fun disconnectWifi() {
    }

    override fun addNetwork(mSsid: String, password: String) {
        this.mSsid=mSsid
        this.password=password

        // If the current SSID already equals the target, success is reported without adding or
        // switching networks.
        if (mSsid == NetworkUtils.getSSID()) {
            back.invoke(this.mSsid,password,true)
            mIsOnce = false
            return
        }

        // Rearms the guard so the receiver can report this attempt.
        mIsOnce = true

        // getWifiConfig also removes any saved configuration with the same SSID before this add.
        // addNetwork returns -1 when the configuration is rejected, and id is null if mWifiManager
        // is null.
        val id = mWifiManager?.addNetwork(getWifiConfig(mSsid, password, password.isNotEmpty()))
        if (id == -1) {
            back.invoke(this.mSsid, password, false)
            mIsOnce = false
            return
        }

        // The current network is disabled before the new one is enabled, so the device does not
        // stay on it.
        mWifiManager?.connectionInfo?.networkId?.let {
            mWifiManager?.disableNetwork(it)
        }

        id?.let { mWifiManager?.enableNetwork(it, true) }

    }

    private fun getWifiConfig(ssid: String, pws: String, isHasPws: Boolean): WifiConfiguration {
        var config = WifiConfiguration()
        config.allowedAuthAlgorithms.clear()
        config.allowedGroupCiphers.clear()
        config.allowedKeyManagement.clear()
        config.allowedPairwiseCiphers.clear()
        config.allowedProtocols.clear()
        // WifiConfiguration expects the SSID wrapped in double quotes, and isExist compares
        // against the same quoted form.
        config.SSID = "\"" + ssid + "\""

        // Any saved entry for this SSID is removed here, as a side effect, before addNetwork adds
        // the new configuration.
        val tempConfig = isExist(ssid)
        if (tempConfig != null && mWifiManager != null) {
            mWifiManager?.removeNetwork(tempConfig.networkId)
        }

        // With a password, the network is set up as WPA-PSK allowing both TKIP and CCMP ciphers.
        // Without one, it is an open network with key management NONE.
        if (isHasPws) {
            // The pre-shared key is quoted as well, which marks it as an ASCII passphrase rather
            // than a hex key.
            config.preSharedKey = "\"" + pws + "\""
            config.hiddenSSID = true
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
            config.status = WifiConfiguration.Status.ENABLED
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        }

        return config
    }

    /**
     * Returns the first saved configuration whose quoted SSID matches, or null when none matches
     * or the list is unavailable.
     */
    private fun isExist(ssid: String): WifiConfiguration? {
        val existingConfigs = mWifiManager?.configuredNetworks
        if (existingConfigs != null) {
            for (existingConfig in existingConfigs) {
                if (existingConfig.SSID == "\"" + ssid + "\"") {
                    return existingConfig
                }
            }
        }
        return null
    }


    private val mReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            LogUtils.e(intent)
            val action = intent.action
            if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION == action) {
                // -1 is the default when the broadcast carries no supplicant error.
                val error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)
                LogUtils.e("error$error")
                if (error == WifiManager.ERROR_AUTHENTICATING) {
                    LogUtils.e("ERROR_AUTHENTICATING")
                    // An authentication error is reported as a failure only for an active attempt
                    // that has not reported yet.
                    if (mSsid.isNotEmpty() && mIsOnce) {
                        back.invoke(mSsid, password, false)
                        mIsOnce = false
                    }
                }
            }

            // This connection check runs for every received action, not only the network-state
            // ones. It reports success only once the Wi-Fi link is up on the target SSID and the
            // attempt has not reported yet.
            val connManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

            if (mWifi?.isConnected == true) {
                val ssid = NetworkUtils.getSSID()
                if (ssid == mSsid && mSsid.isNotEmpty() && mIsOnce) {
                    back.invoke(ssid, password, true)
                    mIsOnce = false
                }
            }
        }
    }


    /**
     * Clears the target and rearms the guard so that the next registration starts without a
     * pending attempt.
     */
    override fun unregisterReceiver(f: Activity) {
        f.unregisterReceiver(mReceiver)
        mSsid = ""
        password = ""
        mIsOnce = true
        LogUtils.e("unregisterReceiver")
    }

    override fun registerReceiver(f: Activity) {
        f.registerReceiver(mReceiver, IntentFilter().apply {
            addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        )
    }

    override fun setBack(back: (String, String, Boolean) -> Unit) {
        this.back=back
    }

}

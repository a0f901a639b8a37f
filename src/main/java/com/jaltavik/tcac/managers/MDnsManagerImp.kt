/*
 * Browses the local network over DNS-SD for "_service._tcp" services through Android's NsdManager,
 * resolves each one found, and reports to the MDnsBack passed to start. start resets the success
 * flag, cancels any earlier countdown and discovery, then starts a 5-second timer and a new
 * discovery listener. The first successful resolution cancels the timer, so timeOut only reaches
 * the callback when nothing has resolved within 5 seconds. stop cancels the timer and unregisters
 * the listener, while all callback state stays in the instance fields shared by the timer and both
 * listeners.
 */
package com.jaltavik.tcac.managers

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper

import com.blankj.utilcode.util.LogUtils

class MDnsManagerImp(private val context: Context) : MDnsManager {
    /**
     * The lookup is lazy, so the system service is fetched only when discovery first starts or
     * stops.
     */
    val mNsdManager by lazy { context.getSystemService(Context.NSD_SERVICE) as NsdManager }
    private var mDiscoveryListener: NsdManager.DiscoveryListener? = null

    private var mMDnsBack: MDnsBack? = null
    private var mCountDown: CountDownTimer? = null
    /**
     * Reset by every start and set after a resolution; the timer's onFinish reads it to decide
     * whether to report timeOut.
     */
    private var mSuccess = false
    override fun start(mBack: MDnsBack) {
        mSuccess = false
        mMDnsBack = mBack
        // Cancelling the earlier timer stops a previous run's timeout from reaching the newly set
        // mMDnsBack.
        mCountDown?.let {
            it.cancel()
            mCountDown = null
        }

        // 5000 ms total with 1000 ms ticks; only onFinish does anything.
        mCountDown = object : CountDownTimer(5000, 1000) {
            override fun onFinish() {
                if (!mSuccess) {
                    LogUtils.e("mDNS timeOut")
                    mMDnsBack?.timeOut()
                }
            }

            override fun onTick(millisUntilFinished: Long) {

            }

        }
        mCountDown?.start()
        mDiscoveryListener?.let { mNsdManager.stopServiceDiscovery(it) }
        mDiscoveryListener = object : NsdManager.DiscoveryListener {
            override fun onStartDiscoveryFailed(serviceType: String?, errorCode: Int) {
                LogUtils.e("onStartDiscoveryFailed")
                // The field is cleared only if it still holds this listener, so a newer start's
                // listener is kept, and stop won't call stopServiceDiscovery on a discovery that
                // never began.
                if (mDiscoveryListener === this) mDiscoveryListener = null
                mMDnsBack?.failed()
            }

            // Failing to stop also reports failed(), as do a failed start and any resolve error
            // other than FAILURE_ALREADY_ACTIVE.
            override fun onStopDiscoveryFailed(serviceType: String?, errorCode: Int) {
                LogUtils.e("onStopDiscoveryFailed")
                mMDnsBack?.failed()
            }

            override fun onDiscoveryStarted(serviceType: String?) {
                LogUtils.e("onDiscoveryStarted")
                mMDnsBack?.start()

            }

            override fun onDiscoveryStopped(serviceType: String?) {
                LogUtils.e("onDiscoveryStopped")
                mMDnsBack?.stop()
            }

            // Every found service is resolved with no filter on its name, so successful can fire
            // more than once during one start.
            override fun onServiceFound(serviceInfo: NsdServiceInfo) {
                LogUtils.e(serviceInfo.toString())
                mNsdManager?.resolveService(serviceInfo,
                        object : NsdManager.ResolveListener {
                            override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                                // The system resolves one service at a time: a service found while
                                // another resolves is tried again shortly, with a new listener.
                                if (errorCode == NsdManager.FAILURE_ALREADY_ACTIVE) {
                                    Handler(Looper.getMainLooper()).postDelayed({ onServiceFound(serviceInfo) }, 500)
                                } else {
                                    mMDnsBack?.failed()
                                }
                            }

                            override fun onServiceResolved(sInfo: NsdServiceInfo) {
                                // Cancelling here, before the callback runs, keeps timeOut from
                                // firing after a success.
                                mCountDown?.cancel()
                                LogUtils.e(sInfo)
                                val host = sInfo.host
                                // TXT attribute values are byte arrays, decoded here with the
                                // platform default charset.
                                val tenant_id = sInfo.attributes["tenant_id"]?.let { String(it) }
                                val deviceid = sInfo.attributes["deviceid"]?.let { String(it) }
                                mMDnsBack?.successful(tenant_id ?: "null", deviceid ?: "null", "https://" + host.hostAddress)
                                mSuccess = true
                            }
                        })
            }

            // Any lost service of this type triggers unConnect, not only the one that resolved.
            override fun onServiceLost(serviceInfo: NsdServiceInfo?) {
                LogUtils.e("onServiceLost$serviceInfo")
                mMDnsBack?.unConnect()
            }
        }
        // Each start stops the previous listener and registers a new one.
        mNsdManager.discoverServices("_service._tcp", NsdManager.PROTOCOL_DNS_SD, mDiscoveryListener)
    }

    /**
     * mMDnsBack is kept, so onDiscoveryStopped still forwards stop() to the callback after
     * unregistering.
     */
    override fun stop() {
        mCountDown?.cancel()
        mDiscoveryListener?.let { mNsdManager.stopServiceDiscovery(it) }
        mDiscoveryListener = null
    }
}

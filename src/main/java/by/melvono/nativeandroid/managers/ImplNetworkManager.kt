/*
 * Reports network availability from the active network info of a lazily fetched
 * ConnectivityManager.
 */
package by.melvono.nativeandroid.managers

import android.content.Context
import android.net.ConnectivityManager

class ImplNetworkManager(private val context: Context) : NetworkManager {
    private val service: ConnectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    override fun isNetAvailable(): Boolean {
        val network = service.activeNetworkInfo
        // True only when an active network exists and is connected or connecting.
        return !(network == null || !network.isConnectedOrConnecting)
    }

}

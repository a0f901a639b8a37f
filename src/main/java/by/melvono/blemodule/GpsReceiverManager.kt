/*
 * Tracks whether the GPS location provider is enabled and publishes that as LiveData. The value is
 * seeded at construction and refreshed by a receiver that is active between register and
 * unregister.
 */
package by.melvono.blemodule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.lifecycle.MutableLiveData

class GpsReceiverManager(private val context: Context) {

  enum class State {
    ON, OFF
  }

  private val locationManager: LocationManager by lazy {
    context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
  }
  val stateLiveData = MutableLiveData<State>()
  init {
    stateLiveData.value = if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) State.ON else State.OFF
  }

  private val receiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      intent ?: return
      // The intent's content is ignored; every providers-changed broadcast re-queries the GPS
      // provider, so changes to other providers also trigger an update.
      stateLiveData.value = if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) State.ON else State.OFF
    }
  }

  fun register() {
    context.registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
  }

  fun unregister() {
    context.unregisterReceiver(receiver)
  }

}

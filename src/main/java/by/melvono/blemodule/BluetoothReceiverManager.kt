/*
 * Tracks whether the Bluetooth adapter is on and publishes that as LiveData. The constructor seeds
 * the value from the adapter, and after register the broadcast receiver updates it on each
 * state-change broadcast until unregister is called.
 */
package by.melvono.blemodule

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.MutableLiveData

class BluetoothReceiverManager(private val context: Context) {

  enum class State {
    ON, OFF
  }

  private val bluetoothAdapter: BluetoothAdapter by lazy {
    BluetoothAdapter.getDefaultAdapter()
  }
  val stateLiveData = MutableLiveData<State>()
  /**
   * Seeds the value so observers have a state before any broadcast arrives.
   */
  init {
    stateLiveData.value = if (bluetoothAdapter.isEnabled) State.ON else State.OFF
  }

  private val receiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      intent ?: return
      if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
        val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
        // Turning off counts as OFF at once, while turning on and the ERROR default match no
        // branch and leave the value unchanged.
        when(state) {
          BluetoothAdapter.STATE_OFF -> stateLiveData.value = State.OFF
          BluetoothAdapter.STATE_TURNING_OFF -> stateLiveData.value = State.OFF
          BluetoothAdapter.STATE_ON -> stateLiveData.value = State.ON
        }
      }
    }
  }

  fun register() {
    context.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
  }

  fun unregister() {
    context.unregisterReceiver(receiver)
  }

}

/*
 * Reports whether Bluetooth and the GPS provider are enabled, using a lazily obtained
 * LocationManager and the default BluetoothAdapter. Constructing it also registers a GPS status
 * listener that only writes log messages. It uses the GNSS callback on API 24 and above and the
 * older GpsStatus listener below that.
 */
package by.melvono.nativeandroid.managers

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.location.GnssStatus
import android.location.GpsStatus
import android.location.LocationManager
import android.os.Build
import android.util.Log

class ImplPairEquipmentManager(private val context: Context) : PairEquipmentManager {
    private val locationManager: LocationManager by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        BluetoothAdapter.getDefaultAdapter()
    }

    init {
        // Runs at construction, so the lazy locationManager is created at once and each instance
        // registers its own listener.
        registerGpsStatusLogger()
    }

    // Registers a listener that logs GPS status events.
    @SuppressLint("MissingPermission")
    private fun registerGpsStatusLogger() {
        Log.d(javaClass.simpleName, "GPS_")
        // VERSION_CODES.N is API 24, the level where registerGnssStatusCallback became available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationManager.registerGnssStatusCallback(object : GnssStatus.Callback() {
                override fun onSatelliteStatusChanged(status: GnssStatus) {
                    Log.d("GPS_", "GPS_EVENT $status")
                }

            })
        } else {
            @Suppress("DEPRECATION")
            locationManager.addGpsStatusListener { event ->
                when (event) {
                    GpsStatus.GPS_EVENT_STARTED -> Log.d(
                        "GPS_",
                        "GPS_EVENT_STARTED"
                    )
                    GpsStatus.GPS_EVENT_STOPPED -> Log.d(
                        "GPS_",
                        "GPS_EVENT_STOPPED"
                    )
                }
            }
        }
    }


    override fun isBluetoothEnable(): Boolean {
        return bluetoothAdapter.isEnabled
    }

    override fun isLocationEnable(): Boolean {
        // Checks only the GPS provider, so a device using network-based location alone reports
        // false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}

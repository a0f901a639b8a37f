/*
 * Hosts the app's navigation graph and drives the self-update flow. On first creation it adds a
 * NavHostFragment, asks the view model to check for updates and the token, and observes its
 * LiveData. An available update shows a dialog whose confirm action depends on the
 * external-storage write permission, possibly via a rationale dialog and
 * onRequestPermissionsResult, before updateApp runs. Download states toggle a progress dialog and,
 * on completion, open the package installer for the saved file. It also keeps
 * Constants.IS_WIFI_NETWORK current from network callbacks and refreshes the token when a
 * REF_TOKEN event arrives.
 */
package com.jaltavik.tcac.ui.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import by.melvono.blemodule.BluetoothReceiverManager
import by.melvono.blemodule.GpsReceiverManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.event.Event
import com.jaltavik.tcac.event.EventBean
import com.jaltavik.tcac.managers.ImplPasswordManager
import com.jaltavik.tcac.ui.dialogs.DownloadDialogFragment
import com.jaltavik.tcac.ui.dialogs.UpdateAppDialogFragment
import com.jaltavik.tcac.ui.update.UpdateAppViewModel
import com.jaltavik.tcac.ui.update.UpdateAppViewModelImpl
import java.io.File
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EntryActivity : AppCompatActivity(), Event.OnEvent {
    /**
     * Event bus wrapper, registered in onCreate only on first creation and unregistered in
     * onDestroy.
     */
    private val mEvent = Event()

    companion object {
        // Used both when requesting the write permission and when matching its answer in
        // onRequestPermissionsResult.
        private const val RECORD_REQUEST_CODE: Int = 1002
    }

    private val updateAppViewModel: UpdateAppViewModel by viewModel()

    /**
     * Koin supplies this with the activity as its parameter, resolved lazily on first access in
     * onCreate.
     */
    private val bluetoothManager: BluetoothReceiverManager by inject { parametersOf(this) }

    private val gpsManager: GpsReceiverManager by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation, and is paired with unregister in
        // onDestroy.
        bluetoothManager.register()
        gpsManager.register()

        setContentView(R.layout.activity_main)
        // Runs only on first creation, because after a configuration change the fragment manager
        // restores the nav host itself, and adding another would stack a second one; observers,
        // event registration and update checks are skipped then too.
        if (savedInstanceState == null) {
            val navHostFragment = NavHostFragment.create(R.navigation.app_navigation)

            supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, navHostFragment)
                .setPrimaryNavigationFragment(navHostFragment).commit()

            updateAppViewModel.checkAppUpdates()
            observeViewModel()

            mEvent.useEventBus()
            mEvent.register(this)


            NetworkUtils.registerNetworkStatusChangedListener(object :
                NetworkUtils.OnNetworkStatusChangedListener {
                override fun onDisconnected() {}

                override fun onConnected(networkType: NetworkUtils.NetworkType?) {
                    LogUtils.e(networkType)
                    // Any non-Wi-Fi connection, such as mobile data, sets the flag to false, while
                    // onDisconnected leaves it as it was.
                    Constants.IS_WIFI_NETWORK =
                        (networkType == NetworkUtils.NetworkType.NETWORK_WIFI)
                }

            })

            // Seeds the flag now so it holds a value before any connectivity callback arrives.
            Constants.IS_WIFI_NETWORK = NetworkUtils.isWifiConnected()
            updateAppViewModel.checkToken()
        }
    }

    private fun testIds() {
        val passwordManager = ImplPasswordManager(this)
        val info = passwordManager.getUserInfo()?.apply {
            userName = "Tcac_example-user"
            password = "PASSWORD_PLACEHOLDER"
            userId = "00000000-0000-0000-0000-000000000000"
        } ?: return
        passwordManager.setUserInfo(info)
    }

    private fun observeViewModel() {

        updateAppViewModel.updateAppData().observe(this) { isUpdateAvailable ->
            if (isUpdateAvailable) {
                // Reads latestVersionData's current value synchronously, so the dialog text is
                // null if that LiveData has not been set when the update flag turns true.
                val result = updateAppViewModel.latestVersionData().value
                showUpdateAppDialog(result?.updateInfo)
            }
        }

        // Loading shows the progress dialog, Completed launches the installer then hides it, and
        // Error shows a toast then hides it.
        updateAppViewModel.downloadFileData().observe(this) { state ->

            when (state) {
                is UpdateAppViewModelImpl.DownloadState.Started -> { /* no-op */
                }
                is UpdateAppViewModelImpl.DownloadState.Loading -> {
                    showDownloadDialog(true)
                }
                is UpdateAppViewModelImpl.DownloadState.Completed -> {
                    installUpdates(state.fileName)
                    showDownloadDialog(false)
                }
                is UpdateAppViewModelImpl.DownloadState.Error -> {
                    Toast.makeText(
                        this,
                        "Download Updates Error: ${state.message}",
                        Toast.LENGTH_LONG
                    ).show()
                    showDownloadDialog(false)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == RECORD_REQUEST_CODE) {
            // An empty grantResults array, which occurs when the request is interrupted, is
            // handled like a denial and shows the rationale again.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updateAppViewModel.updateApp()
            } else {
                showRationale()
            }
        }
    }

    override fun onDestroy() {
        try {
            bluetoothManager.unregister()
        } catch (e: Exception) {
        }

        gpsManager.unregister()
        mEvent.unregister()
        Constants.MDNS_ONCE = true

        super.onDestroy()
    }

    private fun showUpdateAppDialog(txt: String?) {
        // The tag lookup keeps a second update dialog from opening if updateAppData emits true
        // again while one is showing.
        val fragment =
            supportFragmentManager.findFragmentByTag("UPDATE_APP_DIALOG_FRAGMENT_TAG") as UpdateAppDialogFragment?
        if (fragment != null) {
            return
        }

        val fragment2 = UpdateAppDialogFragment.newInstance(txt)

        fragment2.listener = object : UpdateAppDialogFragment.UpdateAppListener {
            override fun updateApp() {
                // If already granted, updateApp runs at once; if denied before, the rationale
                // dialog explains first; otherwise the system prompt appears and its answer
                // returns through onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(
                        this@EntryActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this@EntryActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        showRationale()
                    } else {
                        requestPermissions()
                    }
                } else {
                    updateAppViewModel.updateApp()
                }
            }
        }

        fragment2.show(supportFragmentManager, "UPDATE_APP_DIALOG_FRAGMENT_TAG")
    }

    private fun showRationale() {
        AlertDialog.Builder(this)
            .setMessage(R.string.we_need_write_permission)
            .setTitle(R.string.permission_required)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                requestPermissions()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->

            }.show()
    }

    /**
     * Runtime permission requests exist only from API 23; earlier versions grant permissions at
     * install time.
     */
    private fun requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), RECORD_REQUEST_CODE
            )
        }
    }

    /**
     * If the dialog is showing, show=true does nothing and show=false dismisses it; if it is
     * absent, show=true creates it and show=false does nothing.
     */
    private fun showDownloadDialog(show: Boolean) {
        val fragment =
            supportFragmentManager.findFragmentByTag("DOWNLOAD_DIALOG_FRAGMENT_TAG") as DownloadDialogFragment?

        if (fragment != null) {
            if (show) {
                return
            } else {
                fragment.dismiss()
            }
        } else {
            if (show) {
                DownloadDialogFragment.newInstance()
                    .show(supportFragmentManager, "DOWNLOAD_DIALOG_FRAGMENT_TAG")
            }
        }
    }

    private fun installUpdates(fileName: String) {
        // The downloaded file name is resolved against the external storage root, so the download
        // must have written it there.
        val file = File(Environment.getExternalStorageDirectory(), fileName)

        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, "com.jaltavik.tcac.apis.installapkprovider", file)
        } else {
            Uri.fromFile(file)
        }

        val intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
        intent.data = uri
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        startActivity(intent)
    }

    override fun event(e: EventBean) {
        // Event code asking for a token refresh
        if (e.code == Constants.EventCode.REF_TOKEN) {
            // All other event codes are ignored.
            updateAppViewModel.refToken()
        }
    }
}

/*
 * Intro step of the pairing flow, where moving on to the discovering screen depends on location
 * permission. After the activity is created, it wires the next and close buttons, then checks
 * coarse and fine location. If either permission is granted, it sets the flag; otherwise it shows
 * a rationale dialog or requests both permissions directly. The result callback either sets the
 * flag or reopens the rationale, whose OK button requests again, so a denial keeps cycling through
 * the dialog until the user cancels. The next button reads the flag when tapped.
 */
package com.jaltavik.tcac.ui.screens.pair

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.showToast
import com.jaltavik.tcac.ui.base.BaseFragment

/**
 * Matched in onRequestPermissionsResult; results carrying any other request code are ignored.
 */
private const val RECORD_REQUEST_CODE = 1001

class PairThermostatIntroFragment: BaseFragment() {
    /**
     * Not saved to the bundle, so it starts false and is recomputed from the real permission state
     * in onActivityCreated.
     */
    private var isLocationPermissionIsGranted = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setToolbarTitle(getString(R.string.pair_thermostat))
        requireView().findViewById<AppCompatImageView>(R.id.imgNext).setOnClickListener {
            if (!isLocationPermissionIsGranted) {
                showToast(R.string.no_permission)
                return@setOnClickListener
            }
            findNavController().navigate(R.id.action_pairThermostatIntroFragment_to_pairThermostatDiscoveringFragment)
        }
        requireView().findViewById<AppCompatImageView>(R.id.icClose).setOnClickListener {
            // Pops back to the rooms screen if it is on the back stack, otherwise to the empty
            // screen; the activity finishes only when neither pop succeeds, and the second pop
            // runs only if the first returns false.
            if (!findNavController().popBackStack(R.id.pairThermostatRoomsFragment, false) && !findNavController().popBackStack(R.id.pairThermostatEmptyFragment, false)) {
                requireActivity().finish()
            }
        }

        // Either permission alone counts as granted, and this case neither prompts nor shows a
        // dialog.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            isLocationPermissionIsGranted = true
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            showRationale()
        } else {
            makeRequest()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            RECORD_REQUEST_CODE -> {
                // Only grantResults[0] decides, which is the coarse-location entry given the order
                // in makeRequest; an empty array counts as a denial.
                if (!grantResults.isEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isLocationPermissionIsGranted = true
                } else {
                    showRationale()
                }
                return
            }
        }
    }

    /**
     * OK sends a fresh request, and Cancel leaves the flag false, so next keeps showing the
     * no-permission toast.
     */
    private fun showRationale() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.we_need_permission)
            .setTitle(R.string.permission_required)

            .setPositiveButton(android.R.string.ok) { dialog, whichButton ->
                makeRequest()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, whichButton ->
                isLocationPermissionIsGranted = false
            }
            .show()
    }

    /**
     * Uses the fragment's requestPermissions, so the answer arrives in this fragment's
     * onRequestPermissionsResult.
     */
    private fun makeRequest() {
        requestPermissions(
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            RECORD_REQUEST_CODE)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_pair_thermostat_intro
    }
}

/*
 * Wires the shared navigation drawer menu for the fragments that extend this class. Each menu
 * entry found in the view becomes a navigation action. The lookups run in onViewCreated after
 * super, so every subclass layout must contain all these view ids and the drawerLayout. The
 * advanced entry picks its screen from the stored device model, and the invite entry first asks
 * for camera permission.
 */
package com.jaltavik.tcac.ui.base

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.findNavController
import com.jaltavik.tcac.R
import com.jaltavik.tcac.managers.PasswordManager
import com.jaltavik.tcac.utils.reqPermission
import org.koin.android.ext.android.inject

abstract class BaseMenuFragment : BaseFragment() {

    /**
     * Resolved lazily through Koin on first use, which happens only when the advanced entry is
     * clicked.
     */
    private val passwordManager: PasswordManager by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatTextView>(R.id.txtAboutApp).setOnClickListener {
            findNavController().navigate(R.id.anywhere_to_about)
            requireView().findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(Gravity.START)
        }

        // Unlike the other entries, this one navigates without closing the drawer.
        requireView().findViewById<AppCompatTextView>(R.id.txtCustomerSupport).setOnClickListener {
            findNavController().navigate(R.id.anywhere_to_custom_support)
        }

        requireView().findViewById<AppCompatTextView>(R.id.txtAdvanced).setOnClickListener {
            // Wi-Fi models open the Wi-Fi advanced settings, and all other models open the
            // installer variant.
            if (passwordManager.isWiFiModel()){
                go(R.id.anywhere_to_advancedSettingWifiFragment)
            } else {
                go(R.id.anywhere_to_advanced_settings_installer)
            }

            requireView().findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(Gravity.START)
        }

        requireView().findViewById<AppCompatTextView>(R.id.txtDevice).setOnClickListener {
            // Closes the drawer before leaving, so it isn't left open on return.
            requireView().findViewById<DrawerLayout>(R.id.drawerLayout).close()
            getNavController().navigate(R.id.anywhere_to_settingDeviceFragment)
        }

        requireView().findViewById<AppCompatTextView>(R.id.txtInviteNewUser).setOnClickListener {
            requireView().findViewById<DrawerLayout>(R.id.drawerLayout).close()
            // The scan screen opens only after the camera permission is granted.
            reqPermission(
                permissions = arrayOf("CAMERA"),
                onGranted = {
                    go(R.id.anywhere_to_inviteNewScanFragment)
                },
                onDenied = {
                }
            )
        }
    }
}

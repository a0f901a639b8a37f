/*
 * Drives the Wi-Fi home screen: a horizontal strip of room and device names above a ViewPager2
 * whose pages come from the view model, plus the drawer, the action bar and status-bar styling.
 * initView creates the strip adapter and paints both bars white with dark icons. initEvent then
 * wires clicks and observes the view model's LiveData, so it needs initView to have run first,
 * because it uses the lateinit adapter. The strip's chosen entry and the pager's page are matched
 * by position. Incoming EventBean codes trigger a full reload, a single-device load, or storing
 * the adapter id and OTA version.
 */
package com.jaltavik.tcac.ui.screens.wifi

import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import by.melvono.nativeandroid.adapter.BaseFragmentStateAdapter
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.event.EventBean
import com.jaltavik.tcac.extenstions.observe
import com.jaltavik.tcac.models.AllDevicesResponse
import com.jaltavik.tcac.ui.base.BaseMenuFragment
import com.jaltavik.tcac.ui.custom.CustomProgressBar
import com.jaltavik.tcac.ui.screens.home.ModeSwitcher
import com.jaltavik.tcac.ui.screens.wifi.adapter.HomeNewAddNameAdapter
import com.jaltavik.tcac.ui.screens.wifi.adapter.RoomsNewAdapter
import com.jaltavik.tcac.utils.DialogUtils
import com.jaltavik.tcac.utils.setLinearLayoutManagerHorizontal
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragmentWifi :
    BaseMenuFragment(),
    ModeSwitcher {
    override fun getLayoutResourceId(): Int = R.layout.fragment_home_wifi

    private val viewModel by viewModel<HomeFragmentWifiViewModel>()

    private lateinit var mHomeNewAddNameAdapter: HomeNewAddNameAdapter

    override fun isUserEvent(): Boolean = true

    /**
     * Runs on every return to the foreground, so the Wi-Fi adapter id is reloaded even when
     * initData does not run again.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadWifiAdapterId()
    }

    override fun initView() {
        requireView().findViewById<AppCompatTextView>(R.id.txtInviteNewUser).visibility = getViewVisibility(true)
        // Swiping is off, so the page changes only through a strip click or the chooseRoomsList
        // observer, which keeps the highlighted entry and the visible page in step.
        requireView().findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled = false
        mHomeNewAddNameAdapter = HomeNewAddNameAdapter()
        setLinearLayoutManagerHorizontal(requireView().findViewById<RecyclerView>(R.id.home_wifi_device_add), mHomeNewAddNameAdapter)

        // changeActionBarColor writes chooseColor into mHomeNewAddNameAdapter, so the adapter must
        // be created above; otherwise the lateinit access throws.
        changeStatusBarColor(R.color.colorWhite)
        changeActionBarColor(R.color.colorWhite)
        switchActionBarIconsToDark()
    }

    override fun initEvent() {
        requireView().findViewById<AppCompatTextView>(R.id.txtTitle).setOnClickListener {
            go(R.id.action_homeFragmentWifi_to_roomsListFragment)
        }

        // Clears choose on every non-add entry, then handles the tapped one. With entries [A, B,
        // C, add], tapping position 2 marks C alone and shows page 2. Tapping add leaves nothing
        // chosen and opens pairing. notifyDataSetChanged redraws all rows because several flags
        // may have changed.
        mHomeNewAddNameAdapter.setOnItemClickListener { _, _, position ->
            mHomeNewAddNameAdapter.data.forEach {
                if (!it.isAdd) it.choose = false
            }

            with(mHomeNewAddNameAdapter.getItem(position)) {
                if (isAdd) {
                    findNavController().navigate(R.id.action_homeFragmentWifi_to_pairWifiIntroFragment)
                } else {
                    this.choose = true
                    mHomeNewAddNameAdapter.notifyDataSetChanged()
                    // Uses the strip position as the page index, so the strip and the fragment
                    // list must share the same order.
                    requireView().findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(position, false)
                }
            }
        }

        requireView().findViewById<AppCompatImageView>(R.id.icMenu).setOnClickListener {
            requireView().findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.START)
        }

        requireView().findViewById<AppCompatImageView>(R.id.icQuickModes).setOnClickListener {
            // Passes the temp mode for the page now shown, looked up by the pager's current index.
            val actionHomeFragmentToQuickModesFragment = HomeFragmentWifiDirections
                .actionHomeFragmentWifiToWifiQuickModesFragment(viewModel.getTempMode(requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem))
            navController.navigate(actionHomeFragmentToQuickModesFragment)
        }

        // Each emission replaces the pager adapter with a new one over a mutable copy of the list.
        // Pages are owned by childFragmentManager and tied to this fragment's lifecycle.
        observe(viewModel.fragmentList) { fragments ->
            requireView().findViewById<ViewPager2>(R.id.view_pager).apply {
                adapter =
                    BaseFragmentStateAdapter(childFragmentManager, lifecycle, fragments.toMutableList())
            }
        }

        // After the new list is set, the adapter's pos picks the page to show. A value of -1
        // leaves the pager where it is.
        observe(viewModel.chooseRoomsList) {
            mHomeNewAddNameAdapter.setList(it)
            val pos = mHomeNewAddNameAdapter.pos
            if (pos != -1) {
                requireView().findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(pos, false)
            }
        }

        observe(viewModel.title) {
            requireView().findViewById<AppCompatTextView>(R.id.txtTitle).text = it
        }

        observe(viewModel.recyclerViewShowData) {
            requireView().findViewById<RecyclerView>(R.id.home_wifi_device_add).visibility = getViewVisibility(it)
        }

        observe(viewModel.isProgressing) {
            requireView().findViewById<CustomProgressBar>(R.id.progressBar).visibility = getViewVisibility(it)
        }

        observe(viewModel.noCanConnect()) {
            requireView().findViewById<FrameLayout>(R.id.message_network).visibility = getViewVisibility(it)
        }

        // An empty string shows no dialog. A non-empty one is put into the message and, on
        // confirm, passed unchanged to upDateOtaVersion.
        observe(viewModel.haveOtaChek()) {
            if (it.isNotEmpty()) {
                DialogUtils.showDialogNoBackCancel(
                    getString(R.string.string_ota_version_info, it),
                    getString(R.string.string_dialog_connect_error_btn),
                    getString(R.string.string_ota_update_hint)
                ) { _, _ ->
                    viewModel.upDateOtaVersion(it)
                }
            }
        }
    }

    /**
     * The cast on e.obj assumes each code carries the matching type; another type throws
     * ClassCastException. ROOM_BACK with isRoomOrDevices and REF_HOME both run the same full
     * reload: preparLoading, loadNeedDef, then initData. ROOM_BACK without that flag sets
     * loadApiOnce before loading only the one device.
     */
    override fun event(e: EventBean) {
        when (e.code) {
            Constants.EventCode.ROOM_BACK -> {
                val signBean = e.obj as RoomsNewAdapter.Data
                if (signBean.isRoomOrDevices) {
                    viewModel.preparLoading()
                    viewModel.loadNeedDef()
                    initData()
                } else {
                    viewModel.loadApiOnce = true
                    viewModel.loadSingleDevice(signBean)
                }
            }
            Constants.EventCode.REF_HOME -> {
                viewModel.preparLoading()
                viewModel.loadNeedDef()
                initData()
            }
            Constants.EventCode.RET_WIFI_ADAPTER_ID -> {
                val signBean = e.obj as AllDevicesResponse.Device
                viewModel.saveWifiAdapterId(signBean.id)
                viewModel.saveOtaVersion(signBean)
            }
        }
    }

    /**
     * Loads the adapter id before the main data, the same order that event() relies on after its
     * reload preparation.
     */
    override fun initData() {
        viewModel.loadWifiAdapterId()
        viewModel.loadData()
    }

    /**
     * Takes a color resource id, not a color value. It is resolved through ContextCompat.getColor
     * for the bar background, and the raw id is handed to the adapter as chooseColor.
     */
    override fun changeActionBarColor(color: Int) {
        mHomeNewAddNameAdapter.chooseColor = color
        requireView().findViewById<ConstraintLayout>(R.id.cnstrActionBar).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                color
            )
        )
    }

    /**
     * Does nothing if the fragment has no activity or the activity has no window. The white check
     * compares resource ids, so a different resource with the same white value still gets
     * SYSTEM_UI_FLAG_VISIBLE.
     */
    override fun changeStatusBarColor(color: Int) {
        activity?.let {
            val window = it.window
            window?.let {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor =
                    ContextCompat.getColor(requireContext(), color)
                // systemUiVisibility status-bar flags need API 23. A white bar gets the
                // light-status-bar flag for dark icons; other colors get VISIBLE, which clears it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.decorView.systemUiVisibility =
                        if (color == R.color.colorWhite) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else View.SYSTEM_UI_FLAG_VISIBLE
                }
            }
        }
    }

    override fun showModeIcon() {
    }

    override fun hideModeIcon() {
    }

    override fun changeModeIcon(icon: Int) {
    }

    /**
     * Resets the status bar when the view goes away, so whatever screen follows starts from a
     * white bar with dark icons instead of this screen's color.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        switchToLightStatusBar()
    }

    /**
     * Unlike changeStatusBarColor, this uses Color.WHITE directly and always sets the
     * light-status-bar flag on API 23 and above.
     */
    private fun switchToLightStatusBar() {
        activity?.let {
            val window = it.window
            window?.let {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.WHITE
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }
    }

    /**
     * Light variant for a dark action bar. It swaps the menu and star icons, the title's text
     * color, its outline background and its chevron to white versions.
     */
    fun switchActionBarIconsToLight() {
        requireView().findViewById<AppCompatImageView>(R.id.icMenu)
            .setImageResource(R.drawable.ic_menu_white)
        requireView().findViewById<AppCompatImageView>(R.id.icQuickModes)
            .setImageResource(R.drawable.ic_star_white)
        requireView().findViewById<AppCompatTextView>(R.id.txtTitle)
            .setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorWhite
                )
            )
        requireView().findViewById<AppCompatTextView>(R.id.txtTitle).setBackgroundResource(
            R.drawable.background_corners_1000dp_stroke_1dp_tran
        )
        requireView().findViewById<AppCompatTextView>(R.id.txtTitle).setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_chevron_bottom_white
            ),
            null
        )
    }

    /**
     * Dark variant, applied in initView to match the white bars. It must touch the same views as
     * switchActionBarIconsToLight so that switching back and forth leaves no view in the other
     * style.
     */
    fun switchActionBarIconsToDark() {
        requireView().findViewById<AppCompatImageView>(R.id.icMenu)
            .setImageResource(R.drawable.ic_menu_black)
        requireView().findViewById<AppCompatImageView>(R.id.icQuickModes)
            .setImageResource(R.drawable.ic_star_gray)
        requireView().findViewById<AppCompatTextView>(R.id.txtTitle)
            .setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorBlack
                )
            )
        requireView().findViewById<AppCompatTextView>(R.id.txtTitle).setBackgroundResource(
            R.drawable.background_corners_1000dp_stroke_1dp_black
        )
        requireView().findViewById<AppCompatTextView>(R.id.txtTitle).setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_chevron_bottom_gray
            ),
            null
        )
    }
}

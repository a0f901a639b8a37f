/*
 * Shows the selected building's rooms as a two-column grid or its devices as a vertical list,
 * switching with two tab labels that share one adapter and one RecyclerView. updateUI sets the
 * mode flag and asks the view model for the selected building. The selectBuilding observer then
 * loads rooms or devices by that building's MAC address, and only the list observer that matches
 * the current mode fills the adapter. Item menus lead to renaming, deleting or managing devices.
 * Picking a room records the choice, leaves the screen and posts a ROOM_BACK event, while the back
 * key is ignored during loading.
 */
package com.jaltavik.tcac.ui.screens.wifi.rooms

import android.app.ProgressDialog
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import by.melvono.nativeandroid.util.getViewVisibility
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.event.EventBean
import com.jaltavik.tcac.event.sendEventBus
import com.jaltavik.tcac.extenstions.observe
import com.jaltavik.tcac.extenstions.showToast
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.ui.base.BaseMenuFragment
import com.jaltavik.tcac.ui.dialogs.ConfirmDeleteRoomDialogFragment
import com.jaltavik.tcac.ui.screens.wifi.adapter.RoomsNewAdapter
import com.jaltavik.tcac.utils.DialogUtils
import com.jaltavik.tcac.utils.RoomsSpacesItemDecoration
import com.jaltavik.tcac.utils.setGridLayoutManager
import com.jaltavik.tcac.utils.setLinearLayoutManagerVertical
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel

class RoomsListFragment : BaseMenuFragment() {

    private val viewModel: RoomsListFragmentViewModel by viewModel()
    /**
     * Created in initView and dismissed at once, so the loading observer can later show or hide
     * the same dialog; as a lateinit it throws if read before initView assigns it.
     */
    private lateinit var mProgressDialog: ProgressDialog

    /**
     * A single adapter serves both modes; only the layout manager and the spacing decoration
     * change when the mode flips.
     */
    val mAdapter = RoomsNewAdapter()

    /**
     * The grid observer adds this spacing and the device list observer removes it, so the spacing
     * applies only in room mode.
     */
    val itemSpaces = RoomsSpacesItemDecoration(SizeUtils.dp2px(4f)) // 距离
    /**
     * Reused for every navigation to the manage-devices screen: the selectBuilding observer writes
     * building_name_mac, and the room menu writes wifi_room_bean just before navigating, so both
     * keys stay in the bundle between navigations.
     */
    val toManageDevicesFragmentArgs: Bundle = Bundle()

    /**
     * True means room mode and false means device mode; it decides which loader the selectBuilding
     * observer calls and which list observer is allowed to fill the adapter.
     */
    var mIsChooseRooms = true

    override fun getLayoutResourceId(): Int = R.layout.fragment_rooms_list


    override fun initView() {
        mProgressDialog = DialogUtils.showProgressDialog()
        mProgressDialog.dismiss()

        requireView().findViewById<AppCompatTextView>(R.id.txtInviteNewUser).visibility = getViewVisibility(true)

        // The screen always opens in room mode.
        updateUI(true)
    }

    override fun initEvent() {
        requireView().findViewById<AppCompatImageView>(R.id.icMenu).setOnClickListener {
            requireView().findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.START)
        }

        mAdapter.setOnItemChildClickListener { _, mView, position ->
            val itemData = mAdapter.getItem(position)

            // Resolved up front, but only the device delete branch reads it.
            val deviceType = Constants.foundDeviceType(itemData.deviceType)
            when (mView.id) {
                R.id.cnstrRoot -> {
                    itemData.id?.also { mId ->
                        viewModel.UpdateWifiRoomChoose(mId) ?: return@setOnItemChildClickListener
                        // Single selection: every check flag is cleared before the clicked item is
                        // marked, and the full list is redrawn.
                        mAdapter.data.forEach {
                            it.check = false
                        }
                        itemData.check = true
                        mAdapter.notifyDataSetChanged()
                    }
                    back()
                    // ROOM_BACK, carrying the clicked item, is posted 100 ms after back() instead
                    // of at once.
                    Handler().postDelayed({
                        sendEventBus(EventBean(Constants.EventCode.ROOM_BACK, itemData))
                    }, 100)
                }
                R.id.ic_menu -> {
                    if (itemData.isRoomOrDevices) {
                        val editRoomNewPopWindow = EditRootOrDelPopWindow(requireContext())
                        editRoomNewPopWindow.showAsDropDowns(mView)
                        editRoomNewPopWindow.backDel = {
                            val newInstance = ConfirmDeleteRoomDialogFragment.newInstance()
                            newInstance.confirmListener = object : ConfirmDeleteRoomDialogFragment.ConfirmListener {
                                override fun confirm() {
                                    // Deletion runs only on confirm, and a null room id does
                                    // nothing; unlike the device branch, the adapter is not
                                    // changed here.
                                    itemData.id?.also { viewModel.delWifiRoom(it) }
                                }
                            }
                            newInstance.show(childFragmentManager, null)
                        }
                        // The add button reuses this same rename route, passing -1 in place of a
                        // real room id.
                        editRoomNewPopWindow.reNameBack = {
                            itemData.id?.also { roomId ->
                                findNavController().navigate(RoomsListFragmentDirections.actionRoomsListFragmentToRenameRoomNewFragment(roomId))
                            }
                        }
                        editRoomNewPopWindow.mangentBack = {
                            itemData.id?.also { roomId ->
                                toManageDevicesFragmentArgs.putSerializable("wifi_room_bean", viewModel.getWifiRoom(roomId) as Serializable)
                                findNavController().navigate(
                                    R.id.action_roomsListFragment_to_roomManageDevicesFragment,
                                    toManageDevicesFragmentArgs
                                )
                            }
                        }

                    } else {
                        val editDevicesPopWindow = EditDevicesPopWindow(requireContext())
                        editDevicesPopWindow.showAsDropDowns(mView)
                        // The device id, name and type all reach the rename screen as strings.
                        editDevicesPopWindow.reNameBack = {
                            findNavController().navigate(
                                RoomsListFragmentDirections.actionRoomsListFragmentToRenameDevicesNewFragment(
                                    itemData.devicesId.toString(),
                                    itemData.name.toString(),
                                    itemData.deviceType.toString()
                                )
                            )
                        }
                        editDevicesPopWindow.backDel = {
                            when (deviceType) {
                                // These six device types cannot be deleted from this screen; a
                                // hint toast is shown instead.
                                DeviceType.Thermostat, DeviceType.HWM, DeviceType.HEXE,
                                DeviceType.VENTILATOR, DeviceType.HRV, DeviceType.VRF -> {
                                    showToast(getString(R.string.string_deivce_del_hint))
                                }
                                else -> {
                                    val newInstance = ConfirmDeleteDevicesDialogFragment.newInstance()
                                    newInstance.confirmListener = object : ConfirmDeleteDevicesDialogFragment.ConfirmListener {
                                        override fun confirm() {
                                            // The item leaves the adapter right after the delete
                                            // request, without waiting for any result from the
                                            // view model.
                                            viewModel.delDiDo(itemData.devicesId.toString())
                                            mAdapter.remove(itemData)
                                        }
                                    }
                                    newInstance.show(childFragmentManager, null)
                                }
                            }
                        }
                    }


                }
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.txtTitle).setOnClickListener {
            // The buildingList observer below answers this load by opening the building picker
            // under the title.
            viewModel.loadBuildingList()
        }

        requireView().findViewById<TextView>(R.id.rooms_list_txt_rooms).setOnClickListener {
            // Changing the mode reloads the selected building, and the selectBuilding observer
            // then fetches data for the new mode.
            updateUI(true)
            initData()

        }
        requireView().findViewById<TextView>(R.id.rooms_list_txt_devices).setOnClickListener {
            updateUI(false)
            initData()
        }


        requireView().findViewById<AppCompatImageView>(R.id.fabAdd).setOnClickListener {
            // When the room limit is reached, the toast string receives "15" as its format
            // argument and no navigation happens.
            if (viewModel.isRoomOut()) {
                showToast(StringUtils.getString(R.string.string_room_size_info, "15"))
            } else findNavController().navigate(RoomsListFragmentDirections.actionRoomsListFragmentToRenameRoomNewFragment(-1))
        }

        // The title shows the adapter name, and data for the current mode is requested by MAC
        // address; a null building is ignored.
        observe(this, viewModel.selectBuilding) {
            it?.let { it1 ->
                requireView().findViewById<AppCompatTextView>(R.id.txtTitle).text = it1.wifiAdaperName

                if (mIsChooseRooms) viewModel.loadBuildingRooms(it1.macAddress)
                else viewModel.loadDevices(it1.macAddress)

                toManageDevicesFragmentArgs.putString("building_name_mac", it1.macAddress)
            }
        }

        observe(this, viewModel.buildingList) {
            // A new popup is built for each emission. Choosing an entry hands it to
            // updateSelectBuilding, while rename navigates with that entry's MAC and closes the
            // popup.
            val editRoomNewPopWindow = RoomsBuildPopWindow(requireContext())
            val view1 = requireView().findViewById<View>(R.id.txtTitle)
            editRoomNewPopWindow.showAsDropDowns(view1, it)
            editRoomNewPopWindow.back = {
                viewModel.updateSelectBuilding(it)
            }
            editRoomNewPopWindow.backRename = {
                val actionRoomsListFragmentToRenameAdapterFragment = RoomsListFragmentDirections.actionRoomsListFragmentToRenameAdapterFragment(it.macAddress)
                findNavController().navigate(actionRoomsListFragmentToRenameAdapterFragment)
                editRoomNewPopWindow.dismiss()
            }
        }

        observe(this, viewModel.buildingRooms) {
            if (mIsChooseRooms) {
                // Two columns. The decoration is removed before it is added because RecyclerView
                // does not skip duplicates, so repeated emissions would otherwise stack the
                // spacing.
                setGridLayoutManager(requireView().findViewById(R.id.rooms), mAdapter, 2)
                requireView().findViewById<RecyclerView>(R.id.rooms).removeItemDecoration(itemSpaces)
                requireView().findViewById<RecyclerView>(R.id.rooms).addItemDecoration(itemSpaces)

                mAdapter.setList(it)
            }
        }

        observe(this, viewModel.buildingDevices) {
            // Emissions that arrive while room mode is active are dropped, so device data never
            // replaces the room grid.
            if (!mIsChooseRooms) {
                setLinearLayoutManagerVertical(requireView().findViewById(R.id.rooms), mAdapter)
                requireView().findViewById<RecyclerView>(R.id.rooms).removeItemDecoration(itemSpaces)
                mAdapter.setList(it)
            }
        }


        //加载中
        observe(this, viewModel.haveLoading()) {
            // Loading state drives the single dialog created in initView.
            if (it) mProgressDialog.show()
            else mProgressDialog.dismiss()
        }

        // Bound to this fragment's lifecycle, so the callback stops taking back presses once the
        // fragment's lifecycle is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    LogUtils.e("handleOnBackPressed")


                    // While loading, the back press is consumed and nothing else happens.
                    if (viewModel.haveLoading().value == true) return

                    // When loadAllDevices currently holds true, REF_HOME is posted 300 ms after
                    // leaving; in every other case the screen simply goes back.
                    if (viewModel.loadAllDevices().value == true) {
                        Handler().postDelayed({
                            sendEventBus(EventBean(Constants.EventCode.REF_HOME, null))
                        }, 300)
                    }

                    back()
                }
            }
        )
    }

    /**
     * The active tab gets black bold text and the other gets textColor with normal weight;
     * loadSelectBuilding then starts the selectBuilding observer chain.
     */
    private fun updateUI(rooms: Boolean) {
        mIsChooseRooms = rooms
        if (rooms) {
            requireView().findViewById<TextView>(R.id.rooms_list_txt_rooms).setTextColor(ColorUtils.getColor(R.color.colorBlack))
            requireView().findViewById<TextView>(R.id.rooms_list_txt_rooms).setTypeface(null, Typeface.BOLD)
            requireView().findViewById<TextView>(R.id.rooms_list_txt_devices).setTextColor(ColorUtils.getColor(R.color.textColor))
            requireView().findViewById<TextView>(R.id.rooms_list_txt_devices).setTypeface(null, Typeface.NORMAL)
        } else {
            requireView().findViewById<TextView>(R.id.rooms_list_txt_rooms).setTextColor(ColorUtils.getColor(R.color.textColor))
            requireView().findViewById<TextView>(R.id.rooms_list_txt_rooms).setTypeface(null, Typeface.NORMAL)
            requireView().findViewById<TextView>(R.id.rooms_list_txt_devices).setTextColor(ColorUtils.getColor(R.color.colorBlack))
            requireView().findViewById<TextView>(R.id.rooms_list_txt_devices).setTypeface(null, Typeface.BOLD)
        }
        viewModel.loadSelectBuilding()
    }

    override fun isUserEvent(): Boolean = true


    override fun event(e: EventBean) {
        when (e.code) {
            // Only rename updates reach the view model; every other event code is ignored.
            Constants.EventCode.UPDATE_DEVICE_RENAME -> viewModel.upDateRename()
        }
    }


}

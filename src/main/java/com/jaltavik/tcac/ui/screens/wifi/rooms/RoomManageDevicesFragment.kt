/*
 * A fragment where the user picks which devices belong to a Wi‑Fi room. initView reads the room
 * from the arguments and sets up the list. initData then asks the view model for all devices, and
 * their list fills the adapter. Each tap either shows a size-limit toast or passes the original
 * and adapter-updated room to the view model. Loading events show or hide a progress dialog.
 * initData depends on wifiRoomItem being set in initView first.
 */
package com.jaltavik.tcac.ui.screens.wifi.rooms

import android.app.ProgressDialog
import com.blankj.utilcode.util.StringUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.showToast
import com.jaltavik.tcac.models.local.WifiRoomItem
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.screens.wifi.adapter.RoomChooseDevicesAdapter
import com.jaltavik.tcac.utils.DialogUtils
import com.jaltavik.tcac.utils.setLinearLayoutManagerVertical
import kotlinx.android.synthetic.main.fragment_room_shoose_devices.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class RoomManageDevicesFragment : BaseFragment() {

    companion object {
        const val WIFI_ROOM_BEAN = "wifi_room_bean"
        const val BUILDING_NAME_MAC = "building_name_mac"
    }

    private lateinit var mRoomChooseDevicesAdapter: RoomChooseDevicesAdapter

    private lateinit var mProgressDialog: ProgressDialog

    private lateinit var wifiRoomItem: WifiRoomItem

    private val viewModel: RoomManageDevicesFragmentViewModel by viewModel()

    override fun getLayoutResourceId(): Int = R.layout.fragment_room_shoose_devices

    override fun initView() {
        // The dialog is created and dismissed at once, so the loading observer has an instance to
        // show later without it appearing on open.
        mProgressDialog = DialogUtils.showProgressDialog()
        mProgressDialog.dismiss()
        val title = getString(R.string.string_select_deivce_title)
        setToolbarTitle(title)

        mRoomChooseDevicesAdapter = RoomChooseDevicesAdapter()
        customScenes.setLinearLayoutManagerVertical(mRoomChooseDevicesAdapter)
        // This is a non-null cast, so a missing or wrong-typed argument throws here.
        wifiRoomItem = arguments?.getSerializable(WIFI_ROOM_BEAN) as WifiRoomItem
    }

    override fun initEvent() {
        icBack.setOnClickListener { back() }

        viewModel.mLoadAllDevicesData.observe(this) { list ->
            mRoomChooseDevicesAdapter.setList(list)
        }

        // When the adapter reports the limit reached, the tap only shows a toast, with the limit
        // written into the text as "32", and the room is not changed.
        mRoomChooseDevicesAdapter.setOnItemClickListener { adapter, view, position ->
            if (mRoomChooseDevicesAdapter.isDeviceSizeOut()) {
                val string = StringUtils.getString(R.string.string_room_device_size_info, "32")
                showToast(string)
            } else {
                val updatedWifiRoomItem = mRoomChooseDevicesAdapter.chooseList(position)
                viewModel.updateRoomDevice(wifiRoomItem, updatedWifiRoomItem)
            }
        }
        viewModel.mLoading.observe(this) { it ->
            if (it) {
                mProgressDialog.show()
            } else {
                mProgressDialog.dismiss()
            }
        }
    }

    override fun initData() {
        // The returned value is not stored or used.
        arguments?.getString(BUILDING_NAME_MAC)
        viewModel.loadAllDevices(wifiRoomItem)
    }
}

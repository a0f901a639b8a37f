/*
 * Shows a week's AC schedules as a list of room groups under a header row for all ACs, and lets
 * the user open a thermostat schedule or save changes. Picking days in the WeekView makes the view
 * model load schedules and then the all-AC summary. LiveData observers feed the room groups into
 * ScheduleDevicesAdapter and the summary into the header's time bar and check box. Saving gathers
 * the header item plus every room's child items and passes them to updateApi. headView is shared:
 * initView inflates it, and the observers and upData read it.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling

import android.app.ProgressDialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.extenstions.modelColor
import com.jaltavik.tcac.extenstions.observe
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.screens.wifi.adapter.ScheduleDevicesAdapter
import com.jaltavik.tcac.ui.view.CheckImgView
import com.jaltavik.tcac.ui.view.TimeProgressView
import com.jaltavik.tcac.ui.view.WeekView
import com.jaltavik.tcac.utils.DialogUtils
import com.jaltavik.tcac.utils.setLinearLayoutManagerVertical
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ScheduleDevicesFragment : BaseFragment() {
    /**
     * Resolved through Koin only on first access, so the view model is not looked up until
     * initEvent or initData touches it.
     */
    private val viewModel by lazy {
        getViewModel<ScheduleDevicesFragmentViewModel>()
    }
    private val mScheduleDevicesAdapter =
        ScheduleDevicesAdapter()
    /**
     * lateinit: inflated in initView and read by the observers and upData; touching it before
     * initView runs throws UninitializedPropertyAccessException.
     */
    private lateinit var headView: View
    private lateinit var mProgressDialog: ProgressDialog
    override fun getLayoutResourceId(): Int = R.layout.fragment_schedue_devices
    override fun initView() {
        mProgressDialog = DialogUtils.showProgressDialog()
        // Dismissed at once so the dialog exists but stays hidden until mProgressLoading emits
        // true.
        mProgressDialog.dismiss()
        val scheduling_devices_name = getString(R.string.Scheduling)
        setToolbarTitle(scheduling_devices_name)
        view?.findViewById<RecyclerView>(R.id.recycler_view)!!
            .setLinearLayoutManagerVertical(mScheduleDevicesAdapter)
        // Inflated with no parent; it joins the list only when the mAllAcIds observer calls
        // setHeaderView.
        headView = View.inflate(context, R.layout.item_schedule_devices_child, null)
    }

    override fun initEvent() {
        view?.findViewById<AppCompatImageView>(R.id.icBack)!!.setOnClickListener { back() }
        with(viewModel) {
            observe(mRoomData) {
                LogUtils.e("mRoomDataList Schedule:${GsonUtils.toJson(it)}")
                mScheduleDevicesAdapter.setNewInstance(it.toMutableList())
            }
            observe(mAllAcIds) {
                headView.findViewById<TextView>(R.id.schedue_devices_check_name).text = it.name
                headView.findViewById<TimeProgressView>(R.id.devices_child_time_progress_view)
                    .clearTime()
                // Declared outside the item loop, so an item whose infoList has no HvacMode entry
                // is drawn in the colour of the last mode found before it; e.g. item A with mode X
                // followed by item B with no mode both use X's colour.
                var deviceModel = ""
                it.list.forEach { item ->
                    item.infoList?.forEach { info ->
                        if (info.type == Constants.Type.HvacMode.name) {
                            deviceModel = info.value.toString()
                        }
                    }
                    headView.findViewById<TimeProgressView>(R.id.devices_child_time_progress_view)
                        .addTime(
                            item.time?.start,
                            item.time?.end,
                            deviceModel.modelColor(),
                        )
                }
                // Runs on every emission; the click listener below captures this emission's item,
                // so navigation always uses the latest ids, name and deviceType.
                mScheduleDevicesAdapter.setHeaderView(headView)
                headView.setOnClickListener { _ ->
                    val action =
                        ScheduleDevicesFragmentDirections.actionSchedueDevicesFragmentToSchedueThermostatFragment(
                            GsonUtils.toJson(it.ids),
                            it.name, true, it.deviceType, false
                        )
                    navController.navigate(action)
                }
            }
            observe(mAllAcBool) {
                headView.findViewById<CheckImgView>(R.id.schedule_devices_check_all_ac)
                    .setCheck(it)
            }
            observe(mProgressLoading) {
                if (it) {
                    mProgressDialog.show()
                } else {
                    mProgressDialog.dismiss()
                }
            }
        }


        //是否选择全部设备
        headView.findViewById<CheckImgView>(R.id.schedule_devices_check_all_ac).setOnClickListener {
        }
        //保存日程
        mScheduleDevicesAdapter.onNotifyBack = { itBack ->
            upData(itBack)
        }
        //跳转子页面
        mScheduleDevicesAdapter.childItemBack = { item ->
            val itemC = item as ScheduleDevicesAdapter.ChildAdapter.Item?
            val ids = GsonUtils.toJson(itemC?.ids)
            val name = itemC?.name ?: ""
            val deviceType = itemC?.deviceType ?: ""
            val action =
                ScheduleDevicesFragmentDirections.actionSchedueDevicesFragmentToSchedueThermostatFragment(
                    ids,
                    name, true, deviceType, false
                )
            navController.navigate(action)
        }
        // Each week selection runs load and then, in its callback, loadAllAc with the same weeks,
        // so the all-AC summary is built from the response just loaded.
        view?.findViewById<WeekView>(R.id.fragment_schedule_week_view)!!.back = { weeks ->
            //当前日程
            viewModel.load(weeks) { response ->
                viewModel.loadAllAc(weeks, response)
            }
        }
    }

    /**
     * Builds the save payload with the all-AC header item first, its check flag copied from the
     * header check box, then every child item of each room group in adapter order. If mAllAcIds
     * has no value yet, only the room items are sent.
     */
    private fun upData(itBack: List<ScheduleDevicesAdapter.Item>) {
        //再保存 data
        val list = mutableListOf<ScheduleDevicesAdapter.ChildAdapter.Item>()
        viewModel.mAllAcIds.value?.let {
            it.check =
                headView.findViewById<CheckImgView>(
                    R.id.schedule_devices_check_all_ac
                     ).mCheck
            list.add(it)
        }
        itBack.forEach {
            list.addAll(it.mutableList)
        }
        viewModel.updateApi(list)
    }

    override fun initData() {
        // Starts the view model's schedule synchronisation; its results reach the screen only
        // through the observers registered in initEvent.
        viewModel.synchronousAllSchedule()
    }
}

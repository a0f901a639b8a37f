/*
 * Shows and edits thermostat time schedules for the devices in deviceIds, using the navigation
 * arguments read in initView. initData asks the view model to load schedules, and initEvent wires
 * the click handlers and LiveData observers. Rows published through mScheduleTimeData go into the
 * adapter. The adapter's back callback then redraws the time bar and, when needUpdateToApi was
 * passed, calls upDataApi. Row menus act on an entry by its idScheduleLocal, and a successful
 * delete sets TcacApplication.HAVE_EDIT_ADD_DEL and reloads.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling

import android.app.ProgressDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.application.TcacApplication
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.extenstions.showToast
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.screens.wifi.adapter.ThermostatScheduleTimeAdapter
import com.jaltavik.tcac.ui.view.TimeProgressView
import com.jaltavik.tcac.ui.view.WeekView
import com.jaltavik.tcac.utils.DialogUtils
import com.jaltavik.tcac.utils.setLinearLayoutManagerVertical
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Silences deprecation warnings, such as those from the platform ProgressDialog used for the
 * loading indicator.
 */
@Suppress("DEPRECATION")
class ScheduleThermostatFragment : BaseFragment() {
    lateinit var mDeviceType: String
    lateinit var mIds: String
    lateinit var mTitle: String
    /**
     * Passed to synchronousAllSchedule in initData. mNeedUpdateApi below decides whether each
     * adapter list refresh calls upDataApi.
     */
    private var mSynchronous = false
    private var mNeedUpdateApi = false
    private lateinit var mProgressDialog: ProgressDialog

    override fun getLayoutResourceId(): Int = R.layout.fragment_schedule_thermostat

    private val mThermostatScheduleTimeAdapter = ThermostatScheduleTimeAdapter()
    private val viewModel: ScheduleThermostatFragmentViewModel by viewModel()

    override fun initView() {
        // Creating and then dismissing the dialog sets the lateinit field before the
        // mProgressLoading observer calls show or dismiss on it.
        mProgressDialog = DialogUtils.showProgressDialog()
        mProgressDialog.dismiss()

        val safeArgs = ScheduleThermostatFragmentArgs.fromBundle(requireArguments())
        mIds = safeArgs.deviceIds
        mTitle = safeArgs.title
        mNeedUpdateApi = safeArgs.needUpdateToApi
        mDeviceType = safeArgs.deviceType
        mSynchronous = safeArgs.synchronous

        setToolbarTitle(mTitle)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.setLinearLayoutManagerVertical(mThermostatScheduleTimeAdapter)

        // The non-null assertion throws if mDeviceType matches no type known to Constants. The
        // resolved type is stored as a Koin property under DEVICE_TYPE so code that reads that
        // property gets this screen's device type.
        Constants.foundDeviceType(mDeviceType)!!.apply {
            getKoin().setProperty(DEVICE_TYPE, this)
        }
    }

    override fun initData() {
        // Reads the weeks currently chosen in WeekView, so the fragment's view must already exist.
        viewModel.synchronousAllSchedule(
            mIds,
            requireView().findViewById<WeekView>(R.id.fragment_schedule_week_view).getWeeks(),
            mSynchronous
        )
    }

    override fun initEvent() {
        requireView().findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener {
            findNavController().popBackStack()
        }

        mThermostatScheduleTimeAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mThermostatScheduleTimeAdapter.getItem(position) as ThermostatScheduleTimeAdapter.Data

            EditPopWindow(requireContext()).apply {
                // Here the device type lookup may be null, unlike in initView where it is
                // asserted.
                showAsDropDowns(view, Constants.foundDeviceType(mDeviceType))
                backDel = {
                    viewModel.del(item.idScheduleLocal)
                }

                scheduleBack = {
                    viewModel.getTime(item.idScheduleLocal)?.scheduleItem?.time?.let {
                        val actionSchedueWeekAndDayChooseFragment2 =
                            ScheduleThermostatFragmentDirections.actionSchedueThermostatFragmentToSchedueWeekAndDayChooseFragment2(
                                mIds,
                                mTitle,
                                it,
                                item.idScheduleLocal,
                                mDeviceType
                            )
                        navController.navigate(actionSchedueWeekAndDayChooseFragment2)
                    }
                }

                adjustBack = {
                    val actionSchedueAdjustThermostatFragment =
                        ScheduleThermostatFragmentDirections.actionSchedueThermostatFragmentToScheduleAdjustThermostatFragment(
                            mIds,
                            mTitle,
                            null,
                            item.idScheduleLocal,
                            mDeviceType
                        )
                    navController.navigate(actionSchedueAdjustThermostatFragment)
                }
            }
        }

        requireView().findViewById<AppCompatImageView>(R.id.fragment_schedue_time_add)
            .setOnClickListener {
                // When scheduleSizeOut returns true, shows toast_timer_out filled with 15 and
                // leaves without navigating.
                if (viewModel.scheduleSizeOut()) {
                    StringUtils.getString(
                        R.string.toast_timer_out,
                        "15"
                    ).apply {
                        showToast(this)
                    }
                    return@setOnClickListener
                }

                val actionSchedueWeekAndDayChooseFragment =
                    ScheduleThermostatFragmentDirections.actionSchedueThermostatFragmentToSchedueWeekAndDayChooseFragment2(
                        mIds,
                        mTitle,
                        null,
                        0L,
                        mDeviceType
                    )
                findNavController().navigate(actionSchedueWeekAndDayChooseFragment)
            }

        // Clears the bar and then adds one span per row with its start, end and colour. A null
        // list leaves the bar empty. With mNeedUpdateApi set, every list change triggers
        // upDataApi.
        mThermostatScheduleTimeAdapter.back = object : (List<ThermostatScheduleTimeAdapter.Data>?) -> Unit {
            override fun invoke(list: List<ThermostatScheduleTimeAdapter.Data>?) {
                requireView().findViewById<TimeProgressView>(R.id.fragment_schedue_time_progress)
                    .clearTime()
                list?.forEach {
                    requireView().findViewById<TimeProgressView>(R.id.fragment_schedue_time_progress)
                        .addTime(it.startTime, it.endTime, it.color)
                }
                if (mNeedUpdateApi) {
                    viewModel.upDataApi()
                }
            }
        }

        // Toggling a row stores its choose and disable flags through the view model, keyed by
        // idScheduleLocal.
        mThermostatScheduleTimeAdapter.backPos = object : (ThermostatScheduleTimeAdapter.Data) -> Unit {
            override fun invoke(data: ThermostatScheduleTimeAdapter.Data) {
                viewModel.update(
                    data.idScheduleLocal,
                    data.choose,
                    data.disable
                )
            }
        }

        viewModel.mScheduleTimeData.observe(viewLifecycleOwner) {
            // The adapter's back callback redraws the time bar after each list it receives.
            mThermostatScheduleTimeAdapter.setList(it)
        }

        viewModel.mScheduleTimeDelSuccessfulData.observe(viewLifecycleOwner) {
            // A false value is ignored. On true, the schedules are loaded again through initData.
            if (it) {
                TcacApplication.HAVE_EDIT_ADD_DEL = true
                initData()
            }
        }

        viewModel.mProgressLoading.observe(viewLifecycleOwner) {
            // Shows the dialog while loading is true and dismisses it otherwise.
            if (it)
                mProgressDialog.show() else mProgressDialog.dismiss()
        }

        // Changing the selected weeks calls load instead of synchronousAllSchedule.
        requireView().findViewById<WeekView>(R.id.fragment_schedule_week_view).back = {
            viewModel.load(mIds, it)
        }
    }

    companion object {
        /**
         * Key under which initView stores the resolved device type in Koin.
         */
        const val DEVICE_TYPE = "Device_Type"
    }
}

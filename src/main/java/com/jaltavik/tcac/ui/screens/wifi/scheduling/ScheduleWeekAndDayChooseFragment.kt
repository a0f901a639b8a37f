/*
 * Lets the user pick weekdays, a start time and an optional end time for a device schedule entry,
 * either creating a new entry or editing one passed in through the navigation arguments. initView
 * reads the arguments, initEvent wires the time views and observes the view model, and initData
 * fills the views from any existing entry. The add button only asks the view model for next. The
 * actual work happens in the mNextData observer, which stops on entries flagged by checkHaveTimer
 * and otherwise updates the entry, navigates onward or saves directly, depending on edit mode and
 * device type.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.ClickUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.application.TcacApplication
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.models.DeviceType
import com.jaltavik.tcac.models.ScheduleTime
import com.jaltavik.tcac.ui.base.BaseFragment
import com.jaltavik.tcac.ui.view.TimeView
import com.jaltavik.tcac.ui.view.WeekView
import org.koin.androidx.viewmodel.ext.android.viewModel

class ScheduleWeekAndDayChooseFragment : BaseFragment() {
    private val viewModel by viewModel<ScheduleWeekAndDayChooseFragmentViewModel>()
    /**
     * Device ids string, passed unchanged to every view model call and to the next screen's
     * directions.
     */
    private lateinit var mIds: String
    private lateinit var mTitle: String
    private var mEdit: Boolean = false
    /**
     * The existing entry when editing. In create mode it stays null until the observer builds a
     * new ScheduleTime from the views.
     */
    private var mWeekData: ScheduleTime? = null
    /**
     * Local id of the entry being edited, used by checkHaveTimer and upDataTime. It defaults to 0.
     */
    private var mLocalId: Long = 0
    private var mDeviceType: DeviceType? = null

    override fun initView() {
        val args = ScheduleWeekAndDayChooseFragmentArgs.fromBundle(requireArguments())
        mIds = args.deviceIds
        mTitle = args.title
        mWeekData = args.weekData
        mLocalId = args.localId
        // Edit mode depends only on whether weekData was present in the arguments.
        mEdit = mWeekData != null
        mDeviceType = Constants.foundDeviceType(args.deviceType)
        setToolbarTitle(mTitle)
        requireView().findViewById<WeekView>(R.id.fragment_schedue_week_day_view)
            .setWeekChooseOrAll(false)
    }

    override fun initEvent() {
        requireView().findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener {
            back()
        }
        // Debounced to 500 ms, so rapid repeated taps trigger next only once per window.
        ClickUtils.applyGlobalDebouncing(requireView().findViewById<View>(R.id.fragment_schedue_week_day_add), 500L) {
            viewModel.next()
        }
        // The start and end listeners run the same check. showOneDay gets true when the end's
        // getHourMin is below the start's, for example a start of 22:00 and an end of 06:00.
        requireView().findViewById<TimeView>(R.id.schedue_week_day_start_view).change {
            val start =
                requireView().findViewById<TimeView>(R.id.schedue_week_day_start_view).getHourMin()
            val end =
                requireView().findViewById<TimeView>(R.id.schedue_week_day_end_view).getHourMin()
            requireView().findViewById<TimeView>(R.id.schedue_week_day_end_view).showOneDay(end < start)
        }
        requireView().findViewById<TimeView>(R.id.schedue_week_day_end_view).change {
            val start =
                requireView().findViewById<TimeView>(R.id.schedue_week_day_start_view).getHourMin()
            val end =
                requireView().findViewById<TimeView>(R.id.schedue_week_day_end_view).getHourMin()
            requireView().findViewById<TimeView>(R.id.schedue_week_day_end_view).showOneDay(end < start)
        }
        // The overnight check is repeated only when the switch turns on. Turning it off leaves the
        // end view as it is.
        requireView().findViewById<TimeView>(R.id.schedue_week_day_end_view).onDaySwitch {
            if (it) {
                val start = requireView().findViewById<TimeView>(R.id.schedue_week_day_start_view)
                    .getHourMin()
                val end = requireView().findViewById<TimeView>(R.id.schedue_week_day_end_view)
                    .getHourMin()
                requireView().findViewById<TimeView>(R.id.schedue_week_day_end_view).showOneDay(end < start)
            }
        }
        viewModel.mScheduleTimeUpdateData.observe(this) {
            if (it) {
                // Sets the application-wide edit flag before leaving, and only when the update
                // result is true.
                TcacApplication.HAVE_EDIT_ADD_DEL = true
                back()
            }
        }
        viewModel.mNextData.observe(this) {
            if (!it) return@observe
            val checksWeek = requireView().findViewById<WeekView>(R.id.fragment_schedue_week_day_view).getChecksWeek()
            val startTimeStr =
                requireView().findViewById<TimeView>(R.id.schedue_week_day_start_view).getTime()
            // When the end switch is not shown, an empty string is sent as the end time.
            val endTimeStr =
                if (requireView().findViewById<TimeView>(R.id.schedue_week_day_end_view).mIsShowSwitch)
                    requireView().findViewById<TimeView>(R.id.schedue_week_day_end_view).getTime() else ""
            // A true result ends the handling here, with nothing saved and no navigation.
            if (viewModel.checkHaveTimer(
                    mLocalId,
                    mIds,
                    startTimeStr,
                    endTimeStr,
                    checksWeek
                )
            ) {
                return@observe
            }
            if (mEdit) {
                viewModel.upDataTime(mIds, mLocalId, startTimeStr, endTimeStr, checksWeek)
            } else {
                // For the device types listed below, the new entry is only handed to the adjust
                // screen with 0 as its local id. DODevice saves it immediately, and any other type
                // does nothing.
                mWeekData = ScheduleTime(startTimeStr, endTimeStr, checksWeek)

                when (mDeviceType) {
                    DeviceType.Thermostat,
                    DeviceType.HWM,
                    DeviceType.HEXE,
                    DeviceType.VENTILATOR,
                    DeviceType.HRV,
                    -> {
                        val action =
                            ScheduleWeekAndDayChooseFragmentDirections.actionSchedueWeekAndDayChooseFragment2ToScheduleAdjustThermostatFragment(
                                mIds,
                                mTitle,
                                mWeekData,
                                0,
                                mDeviceType?.name.toString()
                            )
                        navController.navigate(action)
                    }
                    DeviceType.DODevice -> {
                        viewModel.saveTimer(mIds, mWeekData)
                    }
                    else -> {}
                }
            }
        }
    }

    override fun initData() {
        // Relies on mWeekData having been read in initView. In create mode it is null and the
        // views keep their defaults.
        mWeekData?.let {
            requireView().findViewById<TimeView>(R.id.schedue_week_day_start_view).setTime(it.start)
            requireView().findViewById<TimeView>(R.id.schedue_week_day_end_view).setTime(it.end)
            // When week is null, the weekday selection is left untouched.
            it.week?.let {
                requireView().findViewById<WeekView>(R.id.fragment_schedue_week_day_view)
                    .setChooseWeek(it)
            }
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.fragment_schedue_week_day
}

/*
 * Shows the days of the week as a horizontal selectable list, filled from Constants.getWeekDates
 * and drawn through data binding by WeekAdapter. A click updates each Week's choose flag according
 * to mIsWeekCheck, redraws the list and hands the chosen days to the back callback. getWeeks and
 * getChecksWeek read the same choose flags back, as items or as their weekQ strings.
 */
package com.jaltavik.tcac.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import by.melvono.nativeandroid.adapter.BaseDataBindingAdapter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.jaltavik.tcac.R
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.configs.Constants.Week
import com.jaltavik.tcac.databinding.ItemWeekBinding
import com.jaltavik.tcac.utils.setLinearLayoutManagerHorizontal
import java.util.Date

class WeekView : RecyclerView {

    private val adapter = WeekAdapter()


    constructor(context: Context,
        a: AttributeSet) :
            super(context, a) {
        val array = context.obtainStyledAttributes(a, R.styleable.WeekView)
        // Styled flag at index 0: when true, today's US week name is logged and preselected once
        // the list is filled.
        val z = array.getBoolean(0, false)
        array.recycle()
        setLinearLayoutManagerHorizontal(this, adapter)
        adapter.setList(Constants.getWeekDates())
        adapter.setOnItemClickListener { adapter, view, position ->

            if (mIsWeekCheck) {
                // In single-choice mode every day is cleared first, so only the clicked one ends
                // up chosen.
                adapter.data.forEach {
                    (it as Week).choose = false
                }
            }

            val item = adapter.getItem(position) as Week
            // In toggle mode the clicked day flips, so a second click on a chosen day unchooses
            // it.
            item.choose = if (mIsWeekCheck) true else !item.choose
            adapter.notifyDataSetChanged()
            back(getWeeks())
        }

        if (z) {
            val usWeek = TimeUtils.getUSWeek(Date())
            LogUtils.e(usWeek)
            setChooseWeek(mutableListOf(usWeek!!))
        }
    }


    override fun getAdapter(): WeekAdapter {
        return adapter
    }

    // true: only one day can be chosen; false: each click toggles the day
    private var mIsWeekCheck = true

    fun setWeekChooseOrAll(it: Boolean) {
        mIsWeekCheck = it
    }

    /**
     * Marks each day whose weekQ equals one of the given strings; days already chosen stay chosen,
     * and strings with no match are ignored.
     */
    fun setChooseWeek(week: List<String>) {
        week.forEach { s ->
            adapter.data.forEach {
                if (s == it.weekQ) {
                    it.choose = true
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Receives the chosen days after each click; setChooseWeek does not call it.
     */
    var back: (List<Week>) -> Unit = { _ -> }
    fun getChecksWeek(): List<String> {
        val list = mutableListOf<String>()
        adapter.getCheckWeeks().forEach {
            list.add(it.weekQ)
        }
        return list
    }


    fun getWeeks(): List<Week> {
        return adapter.getCheckWeeks()
    }

    class WeekAdapter() : BaseDataBindingAdapter<Week, ItemWeekBinding>(R.layout.item_week) {

        /**
         * Filtering keeps the list order, so the result follows the order of getWeekDates.
         */
        fun getCheckWeeks(): List<Week> {
            return data.filter { it.choose }
        }

        override fun convert(holder: BaseDataBindingHolder<ItemWeekBinding>, item: Week) {
            holder.dataBinding?.setModel(item)
            holder.dataBinding?.executePendingBindings()
        }
    }
}

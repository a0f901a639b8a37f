/*
 * A base list adapter over the quick-adapter library that resets its empty view with a fixed title
 * after setList and both addData overrides. Subclasses build that view by overriding
 * emptyTitleView.
 */
package com.base.adapter

import android.view.View
import androidx.annotation.LayoutRes

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class XBaseAdapter<T, HV : BaseViewHolder> protected constructor(@LayoutRes layoutResId: Int) : BaseQuickAdapter<T, HV>(layoutResId) {
    open fun clear() {
        // Clears the backing list directly and redraws every row, without resetting the empty
        // view.
        data.clear()
        notifyDataSetChanged()
    }


    override fun setList(list: Collection<T>?) {
        super.setList(list)
        setEmptyViewTitle("暂无数据")
    }

    override fun addData(data: T) {
        super.addData(data)
        setEmptyViewTitle("暂无数据")
    }

    override fun addData(newData: Collection<T>) {
        super.addData(newData)
        setEmptyViewTitle("暂无数据")
    }

    open fun setEmptyViewTitle(title: String) {
        this.setEmptyView(emptyTitleView(title))
    }

    open fun emptyTitleView(title: String): View {
        return View(context)
    }

}

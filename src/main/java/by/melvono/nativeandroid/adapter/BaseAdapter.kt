/*
 * Fixes XBaseAdapter's holder type to BaseViewHolder and passes the item layout resource straight
 * to it.
 */
package by.melvono.nativeandroid.adapter

import androidx.annotation.LayoutRes
import com.base.adapter.XBaseAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseAdapter<T>(
    @LayoutRes layoutResId: Int
) : XBaseAdapter<T, BaseViewHolder>(layoutResId)

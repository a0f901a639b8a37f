/*
 * Specializes XBaseAdapter with a BaseDataBindingHolder typed by DATA_BIND, so subclasses choose
 * the item type, the binding type and the layout resource passed to the superclass.
 */
package by.melvono.nativeandroid.adapter

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.base.adapter.XBaseAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

abstract class BaseDataBindingAdapter<T, DATA_BIND: ViewDataBinding>(
    @LayoutRes layoutResId: Int
) : XBaseAdapter<T, BaseDataBindingHolder<DATA_BIND>>(layoutResId)

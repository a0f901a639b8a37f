/*
 * Serves ViewPager2 pages from a fragment list that the caller passes in and the adapter keeps by
 * reference, so the page count and the pages follow that list.
 */
package by.melvono.nativeandroid.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class BaseFragmentStateAdapter : FragmentStateAdapter {

    private var mFList: MutableList<Fragment>

    constructor(fragmentActivity: FragmentActivity, fList: MutableList<Fragment>) : super(fragmentActivity) {
        mFList = fList
    }

    constructor(f: FragmentManager, lifecycle: Lifecycle, fList: MutableList<Fragment>) : super(f, lifecycle) {
        mFList = fList
    }

    /**
     * Only appends; the caller must still call a RecyclerView notify method for the pager to show
     * the new page.
     */
    fun addData(f: Fragment) {
        mFList.add(f)
    }

    override fun getItemCount() = mFList.size

    /**
     * Returns the stored instance rather than creating one; position must be in 0 until
     * getItemCount().
     */
    override fun createFragment(position: Int) = mFList[position]

}

/*
 * Shows a three-page intro tour in a ViewPager with a dot indicator and a next button, then leaves
 * for the home flow. Pages come from parallel title and image lists. Each page change swaps the
 * button between a forward icon and a done icon. Next on the last page, or the close icon, returns
 * to the nearest known destination on the back stack, or navigates home.
 */
package com.jaltavik.tcac.ui.screens.entry

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager

import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.getSizeInDp
import com.jaltavik.tcac.ui.adapters.AppTourAdapter
import com.jaltavik.tcac.ui.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_app_tour.*

class AppTourFragment : BaseFragment() {

    // Set in setupViewPager. The click and page listeners read its count, so setup must run first.
    private lateinit var adapter: AppTourAdapter

    companion object {

        /**
         * Used for the done icon on the last page, as values passed to getSizeInDp. They differ
         * from the uniform padding of the next icon.
         */
        private const val IC_DONE_PADDING_START = 21f
        private const val IC_DONE_PADDING_END = 21f
        private const val IC_DONE_PADDING_TOP = 24f
        private const val IC_DONE_PADDING_BOTTOM = 24f

        private const val IC_NEXT_PADDING = 28f

    }

    override fun getLayoutResourceId() = R.layout.fragment_app_tour

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupClickListeners, because the next button's listener reads
        // adapter.count, and adapter is lateinit.
        setupViewPager()
        setupClickListeners()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.window?.run {

            // Without this flag the window ignores statusBarColor, so the tour colour would not
            // show behind the status bar.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(requireContext(), R.color.appTourColor)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Clearing every flag removes a light-status-bar setting (API 23+), so status
                // icons are drawn light on the tour colour.
                decorView.systemUiVisibility = 0
            }

        }

    }

    private fun setupViewPager() {

        // Titles and images are matched by index, so both lists must stay the same length.
        val titles = arrayListOf<String>()
        titles.add(getString(R.string.tour_f_1))
        titles.add(getString(R.string.tour_f_2))
        titles.add(getString(R.string.tour_f_3))

        val images = arrayListOf<Int>()
        images.add(R.drawable.tour_1)
        images.add(R.drawable.tour_2)
        images.add(R.drawable.tour_3)

        adapter = AppTourAdapter(titles, images)
        pagerContainer.adapter = adapter
        // Keeps all three pages alive at once, so none is rebuilt while swiping back and forth.
        pagerContainer.offscreenPageLimit = adapter.count
        tabIndicator.setupWithViewPager(pagerContainer, true)

        // Indicator tabs consume touches so pages can't be switched by tapping them
        val tabStrip: LinearLayout =
            tabIndicator.getChildAt(0) as LinearLayout
        for (i in 0 until tabStrip.childCount) {
            tabStrip.getChildAt(i).setOnTouchListener { _, _ -> true }
        }
        pagerContainer.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {

                changeFabNextImage(position)

            }

        })
    }

    private fun changeFabNextImage(position: Int) {

        val paddingStart: Int
        val paddingEnd: Int
        val paddingTop: Int
        val paddingBottom: Int
        val iconRes: Int

        // With three pages, only position 2 gets the done icon. Positions 0 and 1 get the forward
        // icon.
        if (position == adapter.count - 1) {

            paddingStart = getSizeInDp(IC_DONE_PADDING_START)
            paddingEnd = getSizeInDp(IC_DONE_PADDING_END)
            paddingTop = getSizeInDp(IC_DONE_PADDING_TOP)
            paddingBottom = getSizeInDp(IC_DONE_PADDING_BOTTOM)
            iconRes = R.drawable.ic_done_white

        } else {

            paddingStart = getSizeInDp(IC_NEXT_PADDING)
            paddingEnd = getSizeInDp(IC_NEXT_PADDING)
            paddingTop = getSizeInDp(IC_NEXT_PADDING)
            paddingBottom = getSizeInDp(IC_NEXT_PADDING)
            iconRes = R.drawable.ic_next_white

        }

        // setPadding takes left, top, right, bottom, so the start and end values go in as left and
        // right.
        imgNext.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
        imgNext.setImageDrawable(ContextCompat.getDrawable(requireContext(), iconRes))

    }

    private fun setupClickListeners() {

        imgNext.setOnClickListener {
            // From page 1 this gives 2 and moves forward. From page 2 it gives 3, which is not
            // below the count of 3, so the tour closes.
            val currentItem = pagerContainer.currentItem + 1
            if (currentItem < adapter.count) {
                pagerContainer.currentItem = currentItem
            } else {
                moveToHomeScreen()
            }
        }
        icClose.setOnClickListener {
            moveToHomeScreen()
        }

    }

    private fun moveToHomeScreen() {

        // Each pop keeps its target and returns false if that destination is not on the stack. The
        // && stops at the first successful pop, and navigation happens only when all three fail.
        if (!findNavController().popBackStack(R.id.pairThermostatRoomsFragment, false)
            && !findNavController().popBackStack(R.id.pairThermostatEmptyFragment, false)
            && !findNavController().popBackStack(R.id.homeFragment, false)
        ) {
            findNavController().navigate(R.id.action_appTourFragment_to_homeFragment)
        }

    }

}

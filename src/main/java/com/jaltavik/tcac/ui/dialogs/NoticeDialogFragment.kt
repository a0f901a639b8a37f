/*
 * Shows a list of notice codes one at a time, with next and previous arrows for paging.
 * newInstance stores the list as parcelable arguments. onActivityCreated reads the list back,
 * shows the first notice and wires both arrow listeners to one shared index held in a local
 * variable. Each page change calls showNotice to refill the address text and event list, then
 * updateArrowsVisibility to hide the arrow that would step past either end.
 */
package com.jaltavik.tcac.ui.dialogs

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import by.melvono.blemodule.models.NoticeCode
import by.melvono.nativeandroid.util.getViewVisibilityTransparent
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.adapters.NoticeAdapter

class NoticeDialogFragment : BaseDialogFragment() {

    companion object {
        const val TAG = "NoticeDialogFragment"
        private const val ARG_NOTICE = "ARG_NOTICE"
        private const val ARG_UNIT = "ARG_UNIT"

        /**
         * The list is copied into an ArrayList because putParcelableArrayList accepts only that
         * type.
         */
        fun newInstance(notices: List<NoticeCode>): NoticeDialogFragment {
            val fragment = NoticeDialogFragment()
            val arg = Bundle()
            arg.putParcelableArrayList(ARG_NOTICE, ArrayList(notices))
            fragment.arguments = arg
            return fragment
        }
    }

    override fun getLayoutResourceId() = R.layout.view_dialog_notice

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<AppCompatButton>(R.id.btnOk).setOnClickListener { dismiss() }

        arguments?.let {
            val notices = it.getParcelableArrayList<NoticeCode>(ARG_NOTICE)
            // With a missing or empty list, only the OK button gets a listener and the arrows keep
            // the state the layout gives them.
            if (notices != null && notices.size > 0) {
                // Both click handlers capture this variable, so a step taken by one is seen by the
                // other.
                var index = 0
                showNotice(notices[index])
                updateArrowsVisibility(index, notices.size - 1)

                requireView().findViewById<AppCompatImageView>(R.id.icItemNextNotice).setOnClickListener {
                    // The index is clamped: at the last notice a tap changes nothing but still
                    // refreshes the arrows.
                    if (index < notices.size - 1) {
                        index++
                        showNotice(notices[index])
                    }
                    updateArrowsVisibility(index, notices.size - 1)
                }
                requireView().findViewById<AppCompatImageView>(R.id.icItemPreviousNotice).setOnClickListener {
                    if (index > 0 ) {
                        index--
                        showNotice(notices[index])
                    }
                    updateArrowsVisibility(index, notices.size - 1)
                }
            }
        }
    }

    private fun showNotice(notice: NoticeCode) {
        requireView().findViewById<AppCompatTextView>(R.id.txtAddress).text = getString(R.string.address_format, notice.addressToString)
        // Each notice gets a new adapter, and events are numbered from 1, so the third event gets
        // index 3.
        requireView().findViewById<RecyclerView>(R.id.events).adapter = NoticeAdapter(notice.events.mapIndexed { i, e ->
            NoticeEventData(i + 1, e.notice)
        })
    }

    /**
     * maxValue is the last valid index. With three notices and currentIndex 2, the next arrow is
     * hidden; with one notice, both arrows are hidden.
     */
    private fun updateArrowsVisibility(currentIndex: Int, maxValue: Int) {
        requireView().findViewById<AppCompatImageView>(R.id.icItemNextNotice).visibility =
            getViewVisibilityTransparent(currentIndex != maxValue)
        requireView().findViewById<AppCompatImageView>(R.id.icItemPreviousNotice).visibility =
            getViewVisibilityTransparent(currentIndex != 0)
    }
}

/*
 * Shows a bottom-sheet time picker at most once per fragment manager and reports every change of
 * the picked time to a callback. go() is the entry point: it skips showing when a fragment with
 * TAG is already present, and otherwise stores the callback and shows the dialog. onViewCreated
 * sets the picker's 12- or 24-hour mode from the system setting and wires its listener to the
 * callback.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.dialogs.BaseBottomDialogFragment
import kotlinx.android.synthetic.main.view_time_choose_dialog.*

class TimeChooseDialogFragment : BaseBottomDialogFragment() {


    override fun getLayoutResourceId(): Int {
        return R.layout.view_time_choose_dialog
    }


    // Called with the hour, a two-digit minute string and the 24-hour flag, and a no-op until go()
    // sets it.
    var back: (hour: Int, minute: String, view: Boolean) -> Unit = { _, _, _ -> }

    companion object {

        const val TAG = "TimeChooseDialogFragment"

        private fun newInstance(): TimeChooseDialogFragment {
            return TimeChooseDialogFragment()
        }


        fun go(
            manager: FragmentManager,
            back: (hour: Int, minute: String, view: Boolean) -> Unit
        ) {
            if (manager.findFragmentByTag(TAG) != null) {
                return
            }
            newInstance().apply {
                this.back = back
            }.show(manager, TAG)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        timePicker.setIs24HourView(DateFormat.is24HourFormat(context))
        hideKeyboardButtonOnAndroidO()
        // This fires on every change, not on a confirm. Minute 5 is passed as "05" and minute 15
        // as "15".
        timePicker.setOnTimeChangedListener { _, hourOfDay, minute ->
            back(
                hourOfDay,
                if (minute < 10) "0$minute" else minute.toString(),
                timePicker.is24HourView
            )
        }
    }


    private fun hideKeyboardButtonOnAndroidO() {
        // On API 26 and up, this hides the first child of the fifth child of the picker's first
        // layout, and any cast or index error is swallowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {    // for android O
            try {
                val ll = timePicker.getChildAt(0) as LinearLayout
                val ll2 = ll.getChildAt(4) as LinearLayout
                ll2.getChildAt(0).visibility = View.GONE
            } catch (e: Exception) {
            }

            try {
                val ll = timePicker.getChildAt(0) as LinearLayout
                val ll2 = ll.getChildAt(4) as LinearLayout
                ll2.getChildAt(0).visibility = View.GONE
            } catch (e: Exception) {
            }
        }
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        remove()
    }


    fun remove() {
        // fragmentManager is null once the fragment is detached, and then nothing is built.
        fragmentManager?.let {
            it.beginTransaction().apply {
                remove(this@TimeChooseDialogFragment)
                addToBackStack(null)
            }
        }
    }



}

/*
 * Shows a dialog at caller-given window coordinates that lists the supported modes in a two-column
 * staggered grid and forwards a tapped mode to modeChangeListener. newInstance packs x, y and the
 * mode list into the arguments bundle. onCreateDialog reads the coordinates to place and style the
 * window, and onViewCreated then builds the grid from the list. The caller must set
 * modeChangeListener before the user taps a mode.
 */
package com.jaltavik.tcac.ui.screens.wifi.scheduling

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import by.melvono.blemodule.models.RemoteMode
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.adapters.ModesAdapter
import com.jaltavik.tcac.ui.screens.home.RemoteViewMode
import com.jaltavik.tcac.ui.screens.home.SupportedMode

class ChooseModeWifiDialogFragment : DialogFragment() {

    private lateinit var adapter: ModesAdapter

    /**
     * Must be assigned before any mode is tapped, because switchToMode reads it and an unassigned
     * lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var modeChangeListener: ChangeModeListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_dialog_choose_mode_wifi, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // With START or TOP gravity, x and y count as pixel offsets from the top-left corner
            // rather than from the centre.
            setGravity(Gravity.START or Gravity.TOP)
            arguments?.let { args ->
                val params: WindowManager.LayoutParams = attributes
                params.x = args.getInt(X)
                params.y = args.getInt(Y)
                // Writing the params back through attributes is what makes the window apply the
                // new position.
                attributes = params
            }
            setBackgroundDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.background_corners_10dp_white
                )
            )
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        requireView().findViewById<TextView>(R.id.view_dialog_choose_mode_wifi_txt_custom_scenes).setOnClickListener {
            // The anchor is the tapped custom-scenes text view.
            CustomScenesPopWindow(activity!!).showAsDropDowns(it)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun setupRecyclerView() {
        arguments?.let {
            val modeList =
                it.getSerializable(ARRAY_OFF_SUPPORTED_MODES_KEY) as ArrayList<SupportedMode>
            with(modeList) {
                // An auto mode at the end of the list is moved to the second position
                val customView = this.last()
                if (customView.mode == RemoteMode.AUTO_HEAT || customView.mode == RemoteMode.AUTO_COOL) {
                    this.remove(customView)
                    // add(1, …) throws IndexOutOfBoundsException if the removal left the list
                    // empty, as happens when the only entry is an auto mode.
                    this.add(1, customView)
                }
            }
            // ModesAdapter receives switchToMode as its callback, so a tapped mode reaches
            // modeChangeListener through it.
            adapter = ModesAdapter(::switchToMode)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
            with(requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
                this.adapter = this@ChooseModeWifiDialogFragment.adapter
                this@ChooseModeWifiDialogFragment.adapter.setData(modeList)
            }
        }
    }

    private fun switchToMode(mode: RemoteViewMode) {
        modeChangeListener.changeMode(mode)
    }


    interface ChangeModeListener {
        fun changeMode(mode: RemoteViewMode)
    }


    companion object {
        const val TAG = "CHOOSE_MODE_DIALOG_FRAGMENT_TAG"
        private const val SPAN_COUNT = 2

        private const val ARRAY_OFF_SUPPORTED_MODES_KEY = "ARRAY_OFF_SUPPORTED_MODES_KEY"

        private const val X = "X"
        private const val Y = "Y"

        /**
         * The mode list is stored as Serializable and read back by setupRecyclerView. x and y
         * become the window offsets in onCreateDialog.
         */
        fun newInstance(
            x: Int,
            y: Int,
            arrayOffSupportedModes: ArrayList<SupportedMode>
        ): ChooseModeWifiDialogFragment {
            return ChooseModeWifiDialogFragment().apply {
                Bundle().let {
                    it.putInt(X, x)
                    it.putInt(Y, y)
                    it.putSerializable(ARRAY_OFF_SUPPORTED_MODES_KEY, arrayOffSupportedModes)
                    arguments = it
                }
            }
        }
    }

}

/*
 * Pops up a small dialog at given screen coordinates that lists the supported remote modes in a
 * two-column grid and reports the tapped one to a listener. A caller builds it through
 * newInstance, which packs the position and the mode list into the arguments. onCreateDialog reads
 * the position, and onViewCreated reorders the list and hands it to the adapter.
 * modeChangeListener must be assigned before a mode is tapped, because adapter clicks go straight
 * to it.
 */
package com.jaltavik.tcac.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import by.melvono.blemodule.models.RemoteMode
import com.jaltavik.tcac.R
import com.jaltavik.tcac.ui.adapters.ModesAdapter
import com.jaltavik.tcac.ui.screens.home.RemoteViewMode
import com.jaltavik.tcac.ui.screens.home.SupportedMode

class ChooseModeDialogFragment : DialogFragment() {

    private lateinit var adapter: ModesAdapter
    lateinit var modeChangeListener: ChangeModeListener

    interface ChangeModeListener {
        fun changeMode(mode: RemoteViewMode)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.view_dialog_choose_mode, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let { window ->
            window.setGravity(Gravity.TOP or Gravity.START)
            // Without arguments the dialog keeps its default position.
            arguments?.let {
                val wlp = window.attributes

                wlp.x = it.getInt(X)
                wlp.y = it.getInt(Y)

                window.attributes = wlp
            }
            window.setBackgroundDrawable(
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
        this.view?.findViewById<ImageView>(R.id.view_dialog_choose_mode_img_close)
            ?.setOnClickListener {
                dismiss()
            }
    }

    private fun setupRecyclerView() {
        arguments?.let {
            // The list must hold at least one mode, because last() below throws on an empty list.
            val list =
                it.getSerializable(ARRAY_OFF_SUPPORTED_MODES_KEY) as ArrayList<SupportedMode>

            // Auto modes at the end of the list are moved to the second position
            val mode = list.last()
            if (mode.mode == RemoteMode.AUTO_HEAT || mode.mode == RemoteMode.AUTO_COOL) {
                list.remove(mode)
                list.add(1, mode)
            }
            // A second pass handles two auto modes at the end: A, B, AUTO_HEAT, AUTO_COOL becomes
            // A, AUTO_COOL, B, AUTO_HEAT after the first pass and A, AUTO_HEAT, AUTO_COOL, B after
            // this one, so their order is kept.
            val mode2 = list.last()
            if (mode2.mode == RemoteMode.AUTO_HEAT || mode2.mode == RemoteMode.AUTO_COOL) {
                list.remove(mode2)
                list.add(1, mode2)
            }

            adapter = ModesAdapter(::switchToMode)

            view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager =
                StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)

            view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
            adapter.setData(list)
        }

    }

    /**
     * Forwards the chosen mode; modeChangeListener is lateinit, so a tap before it is set throws.
     */
    private fun switchToMode(mode: RemoteViewMode) {
        modeChangeListener.changeMode(mode)
    }

    companion object {
        const val TAG = "CHOOSE_MODE_DIALOG_FRAGMENT_TAG"

        private const val X = "X"
        private const val Y = "Y"
        private const val SPAN_COUNT = 2
        private const val ARRAY_OFF_SUPPORTED_MODES_KEY = "ARRAY_OFF_SUPPORTED_MODES_KEY"

        /**
         * x and y become the window offsets applied in onCreateDialog; the list is stored as a
         * Serializable and reordered in setupRecyclerView.
         */
        fun newInstance(
            x: Int,
            y: Int,
            arrayOffSupportedModes: ArrayList<SupportedMode>,
        ): ChooseModeDialogFragment {
            val fragment = ChooseModeDialogFragment()
            fragment.arguments = Bundle().apply {
                putInt(X, x)
                putInt(Y, y)
                putSerializable(ARRAY_OFF_SUPPORTED_MODES_KEY, arrayOffSupportedModes)
            }
            return fragment
        }
    }
}

/*
 * Shows the outcome of a pairing scan. A boolean argument chooses the successful or the unable
 * layout. On success, Next saves the MappingResponse passed in the arguments, and the screen goes
 * home when the view model's mDataGoHome emits true. The "again" text returns to the previous
 * screen.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import by.melvono.nativeandroid.util.getViewVisibility
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.observe
import com.jaltavik.tcac.models.MappingResponse
import com.jaltavik.tcac.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class PairScanSuccessfullyOrUnableFragment : BaseFragment() {

    private val viewModel : PairScanSuccessfullyOrUnableFragmentViewModel by viewModel()

    /**
     * Keys into this fragment's argument Bundle.
     */
    companion object {
        const val SETTING_TYPE = "setting_type"
        const val MAPPING = "mapping"
        const val ADAPTER_URL = "AdapterUrl"
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_pair_san_successful_or_unable
    }

    override fun initView() {

        // The back icon is hidden in both outcomes.
        view!!.findViewById<AppCompatImageView>(R.id.icBack).visibility = View.INVISIBLE

        // Missing arguments or a missing key both give false, so the screen defaults to the unable
        // state.
        if (arguments?.getBoolean(SETTING_TYPE, false) == true) {
            successful()
        } else {
            unable()
        }
    }

    override fun initEvent() {
        view!!.findViewById<TextView>(R.id.pair_scan_successful_txt_again).setOnClickListener {
            back()
        }

        view!!.findViewById<TextView>(R.id.pair_scan_successful_txt_support).setOnClickListener {
        }
        view!!.findViewById<AppCompatImageView>(R.id.imgNext).setOnClickListener {

            // Expects the MAPPING argument to hold a MappingResponse. Next is visible only in the
            // successful state.
            val mapping = arguments?.getSerializable(MAPPING) as MappingResponse
            viewModel.save(mapping)
        }

        observe(this,viewModel.mDataGoHome){
            // Navigation happens only on true. A false value leaves the user on this screen.
            if (it) {
                go(R.id.action_pairScanSuccessfullyOrUnableFragment_to_homeFragment)
            }
        }
    }

    //SUCCESSFUL
    private fun successful() {
        val pairScanSuccessful = getString(R.string.pair_scan_successfully_title)
        setToolbarTitle(pairScanSuccessful)
        view!!.findViewById<TextView>(R.id.pair_scan_successful_info).text = getText(R.string.pair_scan_successfully_info)
        view!!.findViewById<ImageView>(R.id.pair_scan_successful_img).setImageResource(R.drawable.ic_done_yellow)
        // The successful state shows Next and hides the linear container. unable() applies the
        // reverse, so exactly one of the two is visible.
        view!!.findViewById<AppCompatImageView>(R.id.imgNext).visibility = getViewVisibility(true)
        view!!.findViewById<LinearLayout>(R.id.pair_scan_successful_lin).visibility = getViewVisibility(false)
    }

    //UNABLE
    private fun unable() {
        val pairScanUnable = getString(R.string.pair_scan_unable_title)
        setToolbarTitle(pairScanUnable)
        // The same info, image and container views are reused for both outcomes. Only their
        // content and visibility differ.
        view!!.findViewById<TextView>(R.id.pair_scan_successful_info).text = getText(R.string.pair_scan_unable_info)
        view!!.findViewById<ImageView>(R.id.pair_scan_successful_img).setImageResource(R.drawable.ic_fail_red)
        view!!.findViewById<AppCompatImageView>(R.id.imgNext).visibility = getViewVisibility(false)
        view!!.findViewById<LinearLayout>(R.id.pair_scan_successful_lin).visibility = getViewVisibility(true)
    }

}

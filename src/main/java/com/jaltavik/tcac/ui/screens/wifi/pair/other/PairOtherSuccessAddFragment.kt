/*
 * Confirms that a device was added. initView builds the message from the name passed in as a
 * navigation argument. The next button navigates to the wifi home screen and, 300 ms later, posts
 * a REF_HOME event.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair.other

import android.os.Handler
import android.widget.ImageButton
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.blankj.utilcode.util.StringUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.configs.Constants
import com.jaltavik.tcac.event.EventBean
import com.jaltavik.tcac.event.sendEventBus
import com.jaltavik.tcac.ui.base.BaseFragment

class PairOtherSuccessAddFragment : BaseFragment() {

    override fun getLayoutResourceId() = R.layout.fragment_successfully__add

    override fun initView() {
        view!!.findViewById<TextView>(R.id.add_title).setText(R.string.dido_add_success)
        // requireArguments() throws if the fragment has no argument bundle, and fromBundle throws
        // if the name argument was not set by the calling action.
        val args = PairOtherSuccessAddFragmentArgs.fromBundle(requireArguments())
        // The name argument is substituted into the placeholder of dido_add_info.
        view!!.findViewById<TextView>(R.id.content).text = StringUtils.getString(R.string.dido_add_info, args.name)
    }

    override fun initEvent() {
        super.initEvent()
        view!!.findViewById<ImageButton>(R.id.next).setOnClickListener {
            findNavController().navigate(R.id.action_pairOtherSuccessAddFragment_to_homeFragmentWifi)
            // Notify the home screen once navigation has settled
            Handler().postDelayed({
                // The event is sent with the code alone and a null payload.
                sendEventBus(EventBean(Constants.EventCode.REF_HOME, null))
            }, 300)
        }
    }

    override fun initData() {
        super.initData()
    }
}

/*
 * Shows the invite screen. It reads an OwnerRequestResponse2 from the JSON argument and asks its
 * view model for a QR code made from that object's responseId. The bitmap is shown once mLoadCode
 * emits. The close icon is hidden and the back icon navigates back.
 */
package com.jaltavik.tcac.ui.screens.wifi.setting

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import by.melvono.nativeandroid.util.getViewVisibility
import com.blankj.utilcode.util.GsonUtils
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.observe
import com.jaltavik.tcac.models.OwnerRequestResponse2
import com.jaltavik.tcac.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class InviteNewUserFragment : BaseFragment() {
    private var mOwnerRequestResponse2: OwnerRequestResponse2? = null
    private val viewModel: InviteNewUserFragmentViewModel by viewModel()

    companion object {
        // Argument key under which the caller passes the serialized OwnerRequestResponse2.
        const val JSON = "json"
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_invite_new_user
    }

    override fun initView() {
        setToolbarTitle(getString(R.string.string_invite_new_user))
        requireView().findViewById<AppCompatImageView>(R.id.icClose).visibility = getViewVisibility(false)

        // Any exception here, such as a null parse result reaching !!, is caught and dropped. In
        // that case no code is requested and the image stays unset.
        try {
            mOwnerRequestResponse2 = GsonUtils.fromJson(arguments?.getString(JSON)
                    ?: "", OwnerRequestResponse2::class.java)

            viewModel.loadCode(mOwnerRequestResponse2!!.responseId)
        } catch (e: Exception) {
        }
    }

    override fun initEvent() {
        requireView().findViewById<AppCompatImageView>(R.id.icBack).setOnClickListener { back() }

        // Each posted bitmap replaces the image, and a null value clears it.
        observe(viewModel.mLoadCode) {
            requireView().findViewById<ImageView>(R.id.pair_scan_successful_img).setImageBitmap(it)
        }
    }

}

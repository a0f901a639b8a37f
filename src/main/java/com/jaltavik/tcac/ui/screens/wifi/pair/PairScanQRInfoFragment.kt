/*
 * Displays a pairing QR code and, once it has loaded, asks for camera permission and moves to the
 * scan screen. initView asks the view model to load the code, and initEvent observes the resulting
 * bitmap and wires the Next button. Both the bitmap and the requestId sent to the next screen come
 * from the view model's LiveData.
 */
package com.jaltavik.tcac.ui.screens.wifi.pair

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.obmeno.android.obmeno.manager.ToastManager
import com.jaltavik.tcac.R
import com.jaltavik.tcac.extenstions.observe
import com.jaltavik.tcac.utils.reqPermission
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PairScanQRInfoFragment : PairBaseCloseFragment() {

    internal val viewModel: PairScanQRInfoViewModel by viewModel()
    private val toast: ToastManager by inject()

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_pair_san_info
    }

    override fun initView() {
        val title = getString(R.string.string_copy_setup)
        setToolbarTitle(title)
        // Loading runs in a coroutine, so the bitmap arrives later through mLoadCode rather than
        // being ready here.
        viewModel.loadCode()
    }

    override fun initEvent() {

        observe(this,viewModel.mLoadCode) {
            view!!.findViewById<ImageView>(R.id.pair_san_info).setImageBitmap(it)
        }
        view!!.findViewById<AppCompatImageView>(R.id.imgNext).setOnClickListener {

            // mLoadCode stays null until the view model posts a bitmap, so tapping Next before the
            // code has loaded only shows a hint.
            if (viewModel.mLoadCode.value == null) {
                val toast2 = getString(R.string.toast_hint_code)
                toast.showMessage(toast2)
                return@setOnClickListener
            }

            reqPermission(arrayOf("CAMERA"),
                    {
                        val bundle = Bundle()
                        // The view model posts requestId just before it posts the bitmap, so it is
                        // expected to be filled once the check above passes.
                        bundle.putString("requestId", viewModel.mRequestId.value)
                        go(R.id.action_pairScanQRInfoFragment_to_pairScanQRFragment, bundle)
                    },
                    {
                        // Nothing is done when the permission is denied
                    }
            )
        }
    }
}

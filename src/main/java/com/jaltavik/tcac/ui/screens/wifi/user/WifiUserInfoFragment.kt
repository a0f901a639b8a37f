/*
 * Displays dealer name, phone and address in fields that a single button toggles between read-only
 * and editable. The view model's load fills the fields through mDealerData, and saving passes the
 * edited text back through setDealer.
 */
package com.jaltavik.tcac.ui.screens.wifi.user

import com.jaltavik.tcac.R
import com.jaltavik.tcac.models.local.UserInfoView
import com.jaltavik.tcac.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_info_wifi.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class WifiUserInfoFragment : BaseFragment() {

    private val viewModel: WifiUserInfoViewModel by viewModel()

    /**
     * True means the next tap starts editing, and it starts true because initView disables the
     * fields.
     */
    private var isEdit = true

    override fun getLayoutResourceId(): Int = R.layout.fragment_info_wifi

    override fun initView() {
        val titleShow = getString(R.string.dealer_info)
        setToolbarTitle(titleShow)
        edit(false)
    }

    override fun initEvent() {
        icBack.setOnClickListener {
            back()
        }
        edit.setOnClickListener {
            // On tap 1, with isEdit true, the label becomes save, the fields are enabled and
            // isEdit becomes false. On tap 2, the label becomes edit, the current text is saved,
            // the fields are disabled and isEdit is true again.
            if (isEdit) {
                edit.text = getString(R.string.string_wifi_dear_info_save)
            } else {
                edit.text = getString(R.string.string_wifi_dear_info_edit)
                val name = txtName.text.toString()
                val phone = txtPhone.text.toString()
                val address = txtAddress.text.toString()
                val userInfo = UserInfoView(name = name, phone = phone, address = address)
                viewModel.setDealer(userInfo)
            }
            edit(isEdit)
            isEdit = !isEdit
        }
        viewModel.mDealerData.observe(this) {
            setUserInfo(it)
        }
    }

    override fun initData() {
        viewModel.load()
    }

    private fun edit(isEdit: Boolean) {
        txtName.isEnabled = isEdit
        txtPhone.isEnabled = isEdit
        txtAddress.isEnabled = isEdit
    }

    private fun setUserInfo(userInfo: UserInfoView) {
        txtName.setText(userInfo.name)
        txtPhone.setText(userInfo.phone)
        txtAddress.setText(userInfo.address)
    }
}
